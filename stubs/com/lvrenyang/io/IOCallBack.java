/*
 * Stand-in for the lvrenyang printer SDK's connection callback (com.lvrenyang.io, not served by the
 * registry), written from its caller, which knows it only under renamed members: a() the printer
 * opened, b() opening failed, c() the link dropped, d() the printer was closed.
 */
package com.lvrenyang.io;

public interface IOCallBack {

    void a();

    void b();

    void c();

    void d();
}
