/*
 * Exposes a browser location as getters and actions that each wrap one request in a GetDomDoc and
 * queue it on the shared ControlQueue. Every GetDomDoc carries the browser, the target and a
 * numeric request code. assign, putHref and replace also pass their string argument, and reload
 * passes its cache flag. Getters read the request's result after scheduling and cast it to String.
 * The other put methods have empty bodies, so calling them queues nothing.
 */
package com.melralix.dom;

import com.melralix.ControlQueue;
import com.melralix.GetDomDoc;
import com.melralix.MozillaBrowserCanvas;

public final class Location {
    // browser fields
    private int target;
    protected ControlQueue controls;
    protected MozillaBrowserCanvas browser;

    // constructor
    public Location(int target, MozillaBrowserCanvas browser,
            ControlQueue controls) {
        this.target = target;
        this.browser = browser;
        this.controls = controls;
    }

    // assign
    public void assign(String path) {
        // Only queued: nothing is read back from this request.
        GetDomDoc gdd = new GetDomDoc(browser, target,
                300, path);
        controls.schedule(gdd);
    }

    // hash
    public String getHash() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                305);
        controls.schedule(gdd);
        // getResult is read only after schedule returns, and the cast throws ClassCastException if
        // the result is not a String.
        return (String) gdd.getResult();
    }

    public void putHash(String hash) {
        // you don't do this.
    }

    // host
    public String getHost() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                306);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putHost(String host) {
        // you don't do this.
    }

    // host name
    public String getHostName() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                307);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putHostName(String hostname) {
        // you don't do this.
    }

    // href
    public String getHref() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                302);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putHref(String href) {
        // Unlike the empty setters, this one queues a request that carries the new value.
        GetDomDoc gdd = new GetDomDoc(browser, target,
                303, href);
        controls.schedule(gdd);
    }

    // path name
    public String getPathName() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                301);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putPathName(String filename) {
        // you don't do this.
    }

    // port
    public String getPort() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                308);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putPort(String port) {
        // you don't do this.
    }

    // protocol
    public String getProtocol() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                309);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void reload(boolean skipCache) {
        // Uses the boolean form of the GetDomDoc constructor, with skipCache as the request
        // argument.
        GetDomDoc gdd = new GetDomDoc(browser, target,
                311, skipCache);
        controls.schedule(gdd);
    }

    // replace
    public void replace(String input) {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                312, input);
        controls.schedule(gdd);
    }

    // search
    public String getSearch() {
        GetDomDoc gdd = new GetDomDoc(browser, target,
                310);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }

    public void putSearch(String search) {
        // you don't do this.
    }

    // to string
    public String toString() {
        // Overrides Object.toString with a queued request, so even printing or logging this object
        // schedules work on the ControlQueue.
        GetDomDoc gdd = new GetDomDoc(browser, target,
                304);
        controls.schedule(gdd);
        return (String) gdd.getResult();
    }
     
}
