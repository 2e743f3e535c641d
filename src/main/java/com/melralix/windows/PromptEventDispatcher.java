package com.melralix.windows;

class PromptEventDispatcher extends EventDispatcher {
}
