package com.melralix.windows;

class NetworkEventDispatcher extends EventDispatcher {
}
