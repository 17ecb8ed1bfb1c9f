/*
 * HTTP task that carries the server URLs its subclasses use to build requests.
 */
package com.bridetia.data.net;

public abstract class ServerApiTask<RESULT> extends HttpApiTask<RESULT> {
    public final ServerUrls serverUrls;

    public ServerApiTask(ServerUrls serverUrls) {
        this.serverUrls = serverUrls;
    }
}
