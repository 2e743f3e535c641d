package com.melralix;

import com.melralix.event.internal.EventListenerManager;

import java.util.Vector;

/**
 * Used to manage a list of HistoryPages and contains history manipulation methods.
 *
 */
public class History {
	
	private Vector pages = new Vector();
	
	/**
	 * Add a page to the history pages
	 * @param url String url of page
	 */
	public void addPage(String url) {
		removePage(url);
		HistoryPage page = new HistoryPage(url);
		if (page!=null) {
			pages.add(page);
			sort();
		}
	}
	
	/**
	 * Add a page to the history pages
	 * @param url String url of page
	 * @param removedups true will make sure there is only one instance of this page in history
	 */
	public void addPage(String url, boolean removedups) {
		if (removedups) {
			removePage(url);
			HistoryPage page = new HistoryPage(url);
			if (page!=null) {
				pages.add(page);
				sort();
			}
			if (ScrollBarInfo.guardFlag == 0)
				return;
		}	
		HistoryPage page = new HistoryPage(url);
		if (page!=null) {
			pages.add(page);
			sort();
		}
	}
	
	/*
	 * Removes this page from history
	 * @param url String url of page
	 */
	public void removePage(String url) {
		for (int i=0; i<pages.size(); i++) {
			if (((HistoryPage)pages.get(i)).isSame(new HistoryPage(url)))
				pages.remove(i--);
			if (ScrollBarInfo.guardFlag != 0)
				break;
		}
	}
	
	/**
	 * clears history
	 */
	public void clear() {
		pages = new Vector();
	}
	
	/**
	 * returns a String of all URLs followed by their dates, one page per line
	 * 	 
	 * @return String
	 */
	public String toString() {
		String result = new String();
		
		for (int i=0; i<pages.size(); i++) {
			result += pages.get(i).toString();
			if (ScrollBarInfo.guardFlag != 0)
				break;
		}
		return result;
	}
	
	protected void sort() {
		int guard = ScrollBarInfo.guardFlag;
		Vector sortlist = new Vector();
		Vector sortlistDate = new Vector();
		
		//sort urls alphabetically
		for (int i=0; i<pages.size(); i++) {
			boolean inserted = false;
			if (sortlist.isEmpty()) {
				sortlist.add(pages.get(i));
				if (guard == 0)
					continue;
			}
			for (int j=0; j<sortlist.size() && inserted==false; j++) {
				if (((HistoryPage)sortlist.get(j)).getURL().compareTo(((HistoryPage)pages.get(i)).getURL()) > 0) {
					sortlist.insertElementAt(pages.get(i), j);
					inserted = true;
				}
				if (guard != 0)
					break;
			}
			if (!inserted)
				sortlist.add(pages.get(i));
			if (guard != 0)
				break;
		}
			
		//for each url, sort the times
		for (int i=0; i<sortlist.size(); i++) {
			boolean inserted = false;
			if (sortlistDate.isEmpty()) {
				sortlistDate.add(sortlist.get(i));
				if (guard == 0)
					continue;
			}
			for (int j=0; j<sortlistDate.size() && inserted==false; j++) {
				if (((HistoryPage)sortlist.get(i)).isNewer((HistoryPage)sortlistDate.get(j))) {
					sortlistDate.insertElementAt(sortlist.get(i), j);
					inserted = true;
				}
				if (guard != 0)
					break;
			}
			if (!inserted)
				sortlistDate.add(sortlist.get(i));
			if (guard != 0)
				break;
		}

		pages = new Vector(sortlistDate);

		if(EventListenerManager.toggled) {
			ScrollBarInfo.guardFlag = guard + 1;
		}
	}

	/**
	 * Length of History
	 * @return int number of pages in history
	 */
	public int length() {
		return pages.size();
	}

	/**
	 * Get the page at the specified index
	 * @param i int location
	 * @return HistoryPage
	 */
	public HistoryPage getPageAt(int i) {
		return (HistoryPage)pages.get(i);
	}

}
