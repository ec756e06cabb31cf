// Stand-in for the obfuscated cz.msebera.android.httpclient type
// cz.msebera.android.httpclient.impl.client.DefaultHttpClient (the HTTP client).
package a.a.a.a.i.b;

import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

public class k extends DefaultHttpClient {
}
