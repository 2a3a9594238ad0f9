/*
 * Translates text through one of two web services and hands the translated segments to the
 * OnResponseComplete given at construction. TranslateConfig reads the region code, text and
 * language pair from a TranslateUtils. Region "1" sends a signed form POST to the Baidu
 * translation API, region "2" sends a GET to the Google Translate API, and any other value sends
 * nothing. Random supplies the salt and MD5 the signature for the Baidu request. A parsable reply
 * has its translated strings collected into an ArrayList under the key "List" in a Bundle, which
 * is set on a Message and passed to the callback.
 */
package com.netease.nim.uikit.session.helper;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.netease.nim.uikit.session.module.Utils.TranslateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranslateHelper {

    /**
     * Region codes compared with TranslateUtils.getLOGIN_ADDRESS() to choose the service.
     */
    private String      LOGIN_ADDRESS_INCHINA  = "1",
                        LOGIN_ADDRESS_OUTCHINA = "2";
    /**
     * Values used in the Baidu signature and parameters and as the Google key query parameter.
     */
    private String      BAIDU_APP_ID           = "YOUR_BAIDU_APP_ID",
                        BAIDU_TOKEN            = "YOUR_BAIDU_TOKEN",
                        GOOGLE_AP_ID           = "";


    private OkHttpClient     mOkHttpClient = new OkHttpClient();

    private OnResponseComplete  mrc;
    private ArrayList<String>   mList;
    private Bundle              bundle    = new Bundle();
    private Message             message = new Message();

    public TranslateHelper(OnResponseComplete rc) {
        mrc = rc;
    }

    public void TranslateConfig(TranslateUtils translateUtils) {

        // One salt per call: it is sent as the salt parameter and also hashed into sign, so both
        // must use this same value.
        String random = Random();

        // 是否国内登陆
        if (LOGIN_ADDRESS_INCHINA.equals(translateUtils.getLOGIN_ADDRESS())) {

            Log.d("String--------", BAIDU_APP_ID+translateUtils.getTEXT_AGO()+random);
            Log.d("MD5------",MD5(BAIDU_APP_ID+translateUtils.getTEXT_AGO()+random+BAIDU_TOKEN) );
            Log.d("Ramdom-----",random);

            String GET_URL = "http://api.fanyi.baidu.com/api/trans/vip/translate?";
            try {

                PostRequest post = OkHttpUtils.post(GET_URL);
                post
                        .params("q", translateUtils.getTEXT_AGO())
                        .params("from", URLDecoder.decode(translateUtils.getFROM_CONFIG(),"utf-8"))
                        .params("to", URLDecoder.decode(translateUtils.getTO_CONFIG(),"utf-8"))
                        .params("appid", URLDecoder.decode(BAIDU_APP_ID, "utf-8"))
                        .params("salt", URLDecoder.decode(random, "utf-8"))
                        .params("sign", URLDecoder.decode(
                                MD5(URLDecoder.decode(BAIDU_APP_ID, "utf-8")
                                        + translateUtils.getTEXT_AGO()
                                        + URLDecoder.decode(random, "utf-8")
                                        + URLDecoder.decode(BAIDU_TOKEN, "utf-8")), "utf-8"))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {

                                //此处解析请求之后的数据

                                mList = new ArrayList<>();
                                try {
                                    JSONObject jsonObject = new JSONObject(s);

                                    // Each trans_result element holds one translated segment under
                                    // dst; a missing key throws JSONException, which is only
                                    // printed, so the callback is never called.
                                    JSONArray jarray = jsonObject.getJSONArray("trans_result");

                                    for (int i = 0; i < jarray.length(); i++) {
                                        JSONObject j = jarray.getJSONObject(i);

                                        Log.d("dst------",j.getString("dst"));

                                        mList.add(j.getString("dst"));

                                        Log.d("mList---------",mList.size()+"");
                                    }

                                    // Reached only when every entry parsed; an empty trans_result
                                    // still delivers an empty list.
                                    bundle.putStringArrayList("List",mList);
                                    message.setData(bundle);

                                    mrc.complete(message);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });


            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (LOGIN_ADDRESS_OUTCHINA.equals(translateUtils.getLOGIN_ADDRESS())) {

            Request.Builder reqBuilder = new Request.Builder()
                    .url("https://www.googleapis.com/language/translate/v2?" +
                            "key=" +GOOGLE_AP_ID+
                            "&q=" +Uri.encode(translateUtils.getTEXT_AGO())+
                            "&source=" +translateUtils.getFROM_CONFIG()+
                            "&target=" +translateUtils.getTO_CONFIG()
                    );


            Request request = reqBuilder.build();

            Call call = mOkHttpClient.newCall(request);

            // OkHttp runs this callback on a background thread, so complete is called off the main
            // thread on this path.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Non-2xx replies, like network failures in onFailure, produce no callback.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            //raw param
                            JSONArray rawParam = json.getJSONObject("data").getJSONArray("translations");

                            mList = new ArrayList<>();
                            for (int i=0;i<rawParam.length();i++){

                                JSONObject jj = rawParam.getJSONObject(i);
                                mList.add(jj.getString("translatedText"));

                            }

                            bundle.putStringArrayList("List",mList);
                            message.setData(bundle);
                            mrc.complete(message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }

    }


    /**
     * Builds a 10-digit decimal string one digit at a time: Math.random()*10 lies in [0,10) and
     * the int cast truncates it to 0–9, e.g. 7.31 gives 7; leading zeros are kept.
     */
    public String Random(){

        String strRand = "";

        for(int i=0;i<10;i++){

            strRand += String.valueOf((int) (Math.random()*10));
        }

        //生成随机的字符串
        return strRand;
    }

    //MD5加密
    public String MD5(final String mes){

        //生成 MD5 摘要的十六进制字符串
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        // Stays null if getting the digest or hashing throws, because the exception is swallowed.
        String resultString = null;

        try {

            byte[] btInput = mes.getBytes();

            MessageDigest mdInst = MessageDigest.getInstance("MD5");

            mdInst.update(btInput);

            byte[] md = mdInst.digest();

            int j = md.length;

            char str[] = new char[j * 2];

            int k = 0;

            // Each digest byte becomes two lowercase hex characters, high nibble first; the byte
            // is sign-extended to int, but >>> 4 with & 0xf still isolates bits 4–7, e.g. byte -1
            // (0xff) gives 15 and 15, "ff". A 16-byte MD5 digest yields 32 characters.
            for (int i = 0; i < j; i++) {

                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];

            }

            resultString = new String(str);

        }catch (Exception e){
        }

        return resultString;
    }

}
