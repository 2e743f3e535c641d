package com.melralix.windows;

class ContextMenuDispatcher extends EventDispatcher {
}
