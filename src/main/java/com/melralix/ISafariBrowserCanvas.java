package com.melralix;

/**
 * The ISafariBrowserCanvas interface marks a browser canvas that runs the 
 * Safari engine.
 */
public interface ISafariBrowserCanvas extends IBrowserCanvas {
}
