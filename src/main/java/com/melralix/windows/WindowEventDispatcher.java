package com.melralix.windows;

class WindowEventDispatcher extends EventDispatcher {
}
