/* Stand-in for the okhttputils HTTP helper (com.lzy.okhttputils), which no registry here serves: the members the app calls, handing on to OkHttp 3. */
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
