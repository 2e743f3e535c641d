package com.melralix.windows;

class UrlEventDispatcher extends EventDispatcher {
}
