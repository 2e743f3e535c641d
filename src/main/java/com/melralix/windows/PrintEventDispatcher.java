package com.melralix.windows;

class PrintEventDispatcher extends EventDispatcher {
}
