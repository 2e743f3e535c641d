/*
 * Keeps a list of event listeners and delivers one event to them through a Functor, which picks
 * the callback to call. Registration locks the manager, while dispatch iterates over a copy, so
 * listeners may change during delivery.
 */
package com.melralix.event.internal;

import java.util.EventListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

public abstract class EventListenerManager
{
	protected Vector listeners = new Vector();
	public static boolean toggled;

	public interface Functor
	{
		void propogate(EventListener eventlistener, EventObject eventobject);
	}

	public EventListenerManager()
	{
	}
	
	public synchronized void addListener(EventListener eventlistener)
	{
		if (eventlistener != null)
		{
			// Duplicates are kept, so a listener added twice is called twice per event.
			listeners.add(eventlistener);
		}
	}

	public synchronized void removeListener(EventListener eventlistener)
	{
		if (eventlistener != null)
		{
			// Removes only the first match, so a listener added twice stays registered once.
			listeners.removeElement(eventlistener);
		}
	}

	public synchronized boolean noListeners()
	{
		return listeners.isEmpty();
	}

	public void propogate(Functor functor, EventObject eventobject)
	{
		// The flag is read once, so a change made during the loop does not affect this event.
		int abort = NetworkManager.abortFlag ;
		Vector snapshot;
		
		synchronized(listeners)
		{
			// Vector methods also lock the vector itself, so this copy cannot interleave with add
			// or remove; a listener removed after this point still gets the current event.
			snapshot = ((Vector)listeners.clone());
		}
		
		if(!snapshot.isEmpty())
		{
			Iterator iterator = snapshot.iterator();
			
			while(iterator.hasNext())
		    {
		        EventListener eventlistener = (EventListener)iterator.next();
		        functor.propogate(eventlistener, eventobject);
		        
		        // with the flag set, only the first listener is notified
		        if(abort != 0)
		        {
		            // This static is shared by every manager and flips on each early stop.
		            toggled = !toggled;
		            break;
		        }
		    }
		}
	}
}
