package com.melralix.windows;

class LinkEventDispatcher extends EventDispatcher {
}
