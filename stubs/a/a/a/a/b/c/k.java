// Stand-in for the obfuscated cz.msebera.android.httpclient type
// cz.msebera.android.httpclient.client.methods.HttpUriRequest (the request), here an HttpPost;
// a(name, value) is its setHeader(name, value).
package a.a.a.a.b.c;

import java.net.URI;

import cz.msebera.android.httpclient.client.methods.HttpPost;

public class k extends HttpPost {

    public k(URI uri) {
        super(uri);
    }

    public void a(String name, String value) {
        setHeader(name, value);
    }
}
