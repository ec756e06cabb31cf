// Stand-in for the obfuscated cz.msebera.android.httpclient type
// cz.msebera.android.httpclient.protocol.HttpContext (the HTTP context), here a BasicHttpContext.
package a.a.a.a.n;

import cz.msebera.android.httpclient.protocol.BasicHttpContext;

public class e extends BasicHttpContext {
}
