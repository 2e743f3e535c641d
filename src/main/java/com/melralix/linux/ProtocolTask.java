/*
 * Carries one of four native protocol calls, chosen by the kind set in each constructor. Kind 0
 * registers a protocol name, 1 starts a stream with a content type, 2 passes a data chunk and 3
 * stops a stream with a status. Only the fields for the chosen kind are filled; the rest keep
 * their default null or 0.
 */
package com.melralix.linux;

class ProtocolTask extends BrowserTask {

   public ProtocolTask(MozillaBrowserCanvas _canvas, String _protocol) {
      super(_canvas);
      protocol = _protocol;
      kind = 0;
   }

   public ProtocolTask(MozillaBrowserCanvas _canvas, int _streamId, String _contentType) {
      super(_canvas);
      streamId = _streamId;
      contentType = _contentType;
      kind = 1;
   }

   public ProtocolTask(MozillaBrowserCanvas _canvas, int _streamId, int _status) {
      super(_canvas);
      streamId = _streamId;
      status = _status;
      // The status constructor sets kind 3 while the data constructor below sets kind 2, so the
      // kind numbers follow the switch in task, not the order of the constructors.
      kind = 3;
   }

   /**
    * This overload differs from the status constructor only in its third parameter type. An int
    * argument selects the stop call and a byte[] argument selects the data call.
    */
   public ProtocolTask(MozillaBrowserCanvas _canvas, int _streamId, byte[] _data) {
      super(_canvas);
      streamId = _streamId;
      data = _data;
      kind = 2;
   }

   public boolean task(TaskState s) {
      if (canvas.getPointer2() != 0) {
         switch (kind) {
         case 0:
            NativeMozillaLibrary.registerProtocol(canvas.getPointer2(), protocol);
            break;
         case 1:
            NativeMozillaLibrary.protocolOnStart(canvas.getPointer2(), streamId, contentType);
            break;
         case 2:
            NativeMozillaLibrary.protocolOnData(canvas.getPointer2(), streamId, data);
            break;
         case 3:
            NativeMozillaLibrary.protocolOnStop(canvas.getPointer2(), streamId, status);
            break;
         // An unknown kind makes no call and returns true, just as when the pointer is still 0.
         default:
            return true;
         }
         return false;
      }
      return true;
   }
   protected String protocol;
   protected String contentType;
   byte data[];
   int kind,  status;
   int streamId;
}
