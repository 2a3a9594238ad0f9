/*
 * Runs a two-step phone password reset on one screen. At start it downloads the country area-code
 * list; the user picks a country from a popup, requests an SMS code for the entered phone number,
 * then submits that code. The server returns a token, and the layout swaps to the new-password
 * fields. The new password is checked for a match, MD5-hashed and posted with the token, after
 * which the screen moves to LoginActivity. Network callbacks and a countdown thread change views
 * only through the handler's message codes, while the token and the countdown value are fields
 * shared between those paths.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.R;
import com.velravel.login.AreaCodeManager;
import com.velravel.login.LoginActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgerPassNumActivity extends UI {

    Button forgerpassnum_okbtn;
    TextView forgetpasnum_passnumtv;
    ClearableEditTextWithIcon edit_forgetpasnum_passnumber;
    ClearableEditTextWithIcon forgetpassnum_newpassnumtwo;
    ClearableEditTextWithIcon forgetpassnum_newpassnumone;
    ClearableEditTextWithIcon edit_forgetpassnum_phone;
    Button forgerpassnum_modfiybtn;
    private RelativeLayout forget_getpassnum_layout;
    private RelativeLayout forget_editpass_layout;
    TextView forgetpassnum_spinner;
    private mySpinnerAdapter spinnerAdapter;
    /**
     * Set from the popup selection to the "+code" string of the chosen row.
     */
    private String selectCountry = "";
    /**
     * Country id of the picked row, sent with the SMS request; it stays empty until the user picks
     * a country from the popup.
     */
    private String countryId = "";
    /**
     * list and Codelist are filled together in getLocationList, so index i in one matches index i
     * in the other; the popup item click depends on that pairing.
     */
    private List<AreaCodeManager> list = new ArrayList<AreaCodeManager>();
    private List<String> Codelist = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    /**
     * Returned by the code-verification call and required by setNewPassWord; it is null until a
     * code has been accepted.
     */
    private String token ;
    private RelativeLayout newpassone_layout;
    private RelativeLayout newpasstwo_layout;
    /**
     * True means the matching field is currently masked; it starts false, so the first tap on the
     * eye icon applies password masking.
     */
    private boolean isNumLook = false;
    private boolean isNewNumLook = false;
    private ImageView forget_new_pwd_look;
    private ImageView forget_pwd_look;
    /**
     * Seconds left in the resend countdown; the countdown thread writes it, and the main thread
     * reads it when message 2 is handled.
     */
    int time =90 ;
    /**
     * Message codes: 1 refreshes the area-code adapter after loading, 2 is a countdown tick, 4
     * shows the new-password step, 5 means the reset succeeded. Created on the main thread, so
     * callbacks and the timer thread post here to touch views.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // countdown tick for the verification code button
                    if (time==0) {
                        forgetpasnum_passnumtv.setClickable(true);
                        forgetpasnum_passnumtv.setText("获取验证码");
                    }else {
                        forgetpasnum_passnumtv.setClickable(false);
                        forgetpasnum_passnumtv.setText(String.valueOf(time));
                        forgetpasnum_passnumtv.setTextColor(Color.WHITE);
                    }
                    break;
                case 4:
                    // Hides the phone and code rows and the confirm button, and reveals both
                    // new-password rows and the modify button, which moves the screen to the
                    // second step.
                    newpassone_layout.setVisibility(View.VISIBLE);
                    newpasstwo_layout.setVisibility(View.VISIBLE);
                    forget_getpassnum_layout.setVisibility(View.GONE);
                    forget_editpass_layout.setVisibility(View.GONE);
                    forgerpassnum_okbtn.setVisibility(View.GONE);
                    forgerpassnum_modfiybtn.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    // After the toast, the activity opens the login screen and finishes itself, so
                    // back does not return here.
                    Toast.makeText(ForgerPassNumActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                    // The sleep runs on its own thread, so the intent below starts without waiting
                    // for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    Intent intent = new Intent(ForgerPassNumActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                default: break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forger_pass_num);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.motify_pwd;
        setToolBar(R.id.toolbar, options);
        // Shows the Codelist strings; message 1 from getLocationList tells it to redraw once they
        // arrive.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Codelist);
        forgerpassnum_okbtn = (Button) findView(R.id.forgerpassnum_okbtn);
        forgetpasnum_passnumtv = (TextView) findView(R.id.forgetpasnum_passnumtv);
        edit_forgetpasnum_passnumber = (ClearableEditTextWithIcon) findView(R.id.edit_forgetpasnum_passnumber);
        forgetpassnum_spinner = (TextView) findView(R.id.forgetpassnum_spinner);
        forgetpassnum_newpassnumtwo = (ClearableEditTextWithIcon) findView(R.id.forgetpassnum_newpassnumtwo);
        forgetpassnum_newpassnumone = (ClearableEditTextWithIcon) findView(R.id.forgetpassnum_newpassnumone);
        edit_forgetpassnum_phone = (ClearableEditTextWithIcon) findView(R.id.edit_forgetpassnum_phone);
        forgerpassnum_modfiybtn= (Button) findView(R.id.forgerpassnum_modfiybtn);
        newpassone_layout = (RelativeLayout) findView(R.id.newpassone_layout);
        newpasstwo_layout = (RelativeLayout) findView(R.id.newpasstwo_layout);
        forget_getpassnum_layout = (RelativeLayout) findView(R.id.forget_getpassnum_layout);
        forget_editpass_layout = (RelativeLayout) findView(R.id.forget_editpass_layout);
        forget_pwd_look = (ImageView) findView(R.id.forget_pwd_look);
        forget_new_pwd_look = (ImageView) findView(R.id.forget_new_pwd_look);
        // Each tap flips isNumLook and swaps both the icon and the transformation: masked when the
        // flag becomes true, plain text when it becomes false.
        forget_pwd_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNumLook) {
                    isNumLook = false;
                    forget_pwd_look.setImageResource(R.drawable.velravel_login_lookpwd_normal_img);
                    forgetpassnum_newpassnumone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    isNumLook=true;
                    forget_pwd_look.setImageResource(R.drawable.velravel_pwd_nolook_img);
                    forgetpassnum_newpassnumone.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        forget_new_pwd_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNewNumLook) {
                    isNewNumLook = false;
                    forget_new_pwd_look.setImageResource(R.drawable.velravel_login_lookpwd_normal_img);
                    forgetpassnum_newpassnumtwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    isNewNumLook=true;
                    forget_new_pwd_look.setImageResource(R.drawable.velravel_pwd_nolook_img);
                    forgetpassnum_newpassnumtwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        forgerpassnum_modfiybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty and equal; otherwise the tap does nothing and
                // shows no message.
                if(forgetpassnum_newpassnumtwo.getEditableText().toString().length()==0 ||forgetpassnum_newpassnumone.getEditableText().toString().length()==0)
                {

                }else {
                    if (forgetpassnum_newpassnumtwo.getEditableText().toString().equals(forgetpassnum_newpassnumone.getEditableText().toString())) {
                        // The typed password is MD5-hashed before sending, and the token from the
                        // code step authorises the change.
                        String pass = MD5.getMD5ByString(forgetpassnum_newpassnumone.getEditableText().toString());
                        setNewPassWord(token,pass);
                    }
                }
            }
        });
        // The popup adapter and the ArrayAdapter read the same lists that getLocationList fills
        // asynchronously, so the popup is empty until the fetch completes.
        spinnerAdapter = new mySpinnerAdapter(this,list);
        getLocationList();
        forgetpasnum_passnumtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // An empty phone field shows a toast instead of requesting a code.
               if(!edit_forgetpassnum_phone.getEditableText().toString().equals(""))
               {
                   sendPhonePassNum(edit_forgetpassnum_phone.getEditableText().toString());
               }else {
                   Toast.makeText(ForgerPassNumActivity.this,"请输出手机号",Toast.LENGTH_SHORT).show();
               }
            }
        });
        forgerpassnum_okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the typed code as it is, even if empty, together with the phone number;
                // the server reply decides whether the screen advances.
                String passnum = edit_forgetpasnum_passnumber.getEditableText().toString();
                getForgetPassVerify(passnum,edit_forgetpassnum_phone.getEditableText().toString());

            }
        });
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        forgetpassnum_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(forgetpassnum_spinner);
            }
        });
    }

    /**
     * Drops a list of country names below the given text view. Picking a row writes "+code" into
     * that view and records the code string and country id used by the SMS request.
     */
    public void showPopWindow(final TextView textView) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.login_phoneno_pop_layout, null);
        // The true flag makes the popup focusable; together with the background drawable set
        // below, a tap outside dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        ListView poplist = (ListView) contentView.findViewById(R.id.pop_listview);
        poplist.setAdapter(spinnerAdapter);
        poplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i picks matching entries from list and Codelist because both were appended
                // in the same loop.
                textView.setText("+" + list.get(i).getAreaCode());
                popupWindow.dismiss();
                selectCountry = Codelist.get(i);
                countryId = list.get(i).getCountryId();
            }

        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopTouch", "onTouch : ");

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Dims the activity to 70% opacity while the popup is open; the dismiss listener restores
        // full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // 设置背景颜色
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.translate_popwindow_background));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(textView);
    }

    /**
     * Fetches area codes and appends one AreaCodeManager and one "+code" string per entry. Rows
     * are added only when errMsg and data.status are both "success". Message 1 is sent after any
     * successful response, even after a JSON error, so the adapter is always told to redraw.
     */
    public void getLocationList() {
        OkHttpUtils.get("http://203.0.113.10:8188/VelraVelServer/Verify/getCountryAreacode.action")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errMsg").equals("success")) {
                                JSONObject job = jsonObject.getJSONObject("data");
                                if (job.getString("status").equals("success")) {
                                    JSONArray jsonArray = job.getJSONArray("areacode");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jo = jsonArray.getJSONObject(i);
                                        AreaCodeManager am = new AreaCodeManager();
                                        am.setAreaCode(jo.getString("areaCode"));
                                        // countryId arrives as a number and is stored as text, for
                                        // example 86 becomes "86", which is the form later posted
                                        // as a parameter.
                                        am.setCountryId("" + jo.getInt("countryId"));
                                        am.setCountryName(jo.getString("countryName"));
                                        list.add(am);
                                        Codelist.add("+" + jo.getString("areaCode"));
                                    }

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);

                    }
                });
    }
    /**
     * Posts the token and the hashed password. An errCode of "0" with data.status "success" sends
     * message 5, which finishes the flow.
     */
    public void setNewPassWord(String token,String newPass)
    {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Verify/motifyPassword.action")
                .params("userToken",token)
                .params("password",newPass)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                       try{
                           JSONObject jsonObject = new JSONObject(s);
                           if(jsonObject.getString("errCode").equals("0"))
                           {
                               JSONObject job = jsonObject.getJSONObject("data");
                               if(job.getString("status").equals("success"))
                               {
                                   Message msg = new Message();
                                   msg.what =5;
                                   handler.sendMessage(msg);
                               }
                           }else {
                               // A non-zero errCode shows the failure toast; errCode "0" without
                               // status "success" produces no feedback.
                               Toast.makeText(ForgerPassNumActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                           }
                       }
                       catch (JSONException e)
                       {
                           e.printStackTrace();
                       }

                    }

                });
    }
    /**
     * Posts the typed code and phone number. On errCode "0" with status "success", the returned
     * token is stored in the field and message 4 switches to the password step; any other errCode
     * shows the wrong-code toast.
     */
    public void getForgetPassVerify(String code,String phoneNo)
    {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Verify/verifyCodeMotifyPassword.action")
                .params("verifyCode",code)
                .params("phoneNo",phoneNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getString("errCode").equals("0"))
                            {
                                JSONObject job = jsonObject.getJSONObject("data");
                                if(job.getString("status").equals("success"))
                                {
                                    token = job.getString("token");
                                    Message msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                }
                            }else {
                                Toast.makeText(ForgerPassNumActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fires the SMS request and starts the countdown at once, without waiting for the server
     * reply. The thread posts message 2 for each value from 90 down to 0, which is 91 ticks about
     * a second apart, then exits at -1.
     */
    public void sendPhonePassNum(String phoneNum)
    {
        sendPhoneverify(countryId,phoneNum);
        // Reset before the thread starts, so each new request counts from 90.
        time = 90;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (time >=0 )
                {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                        // Decremented after the sleep, so 0 is posted once before the loop ends;
                        // if the sleep is interrupted, time is not lowered on that pass.
                        time--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    /**
     * Posts the picked country id, the phone number and type "1". Success shows only a toast
     * through runOnUiThread; failures show nothing.
     */
    public void sendPhoneverify(String countryId,String phoneNo)
    {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Verify/findPassword.action")
                .params("countryId",countryId)
                .params("type","1")
                .params("phoneNo",phoneNo)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if(jsonObject.getString("errCode").equals("0"))
                            {
                                JSONObject job = jsonObject.getJSONObject("data");
                                if(job.getString("status").equals("success"))
                                {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(ForgerPassNumActivity.this,"发送成功",Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        }catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

    }
    /**
     * Feeds the country popup one row per AreaCodeManager, showing the country name. It keeps the
     * list instance passed in, so entries added later appear once the list view redraws.
     */
    public class mySpinnerAdapter extends BaseAdapter {
        private List<AreaCodeManager> list;
        private Context context;

        public mySpinnerAdapter(Context context, List<AreaCodeManager> list) {
            this.context=context;
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId both return the position; the item click handler reads the
            // lists by that index directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            SpinnerViewHolder holder;
            // Reuses a recycled row and its cached holder when one is given, and inflates a new
            // row only otherwise.
            if (view == null) {
                holder = new SpinnerViewHolder();
                view = getLayoutInflater().inflate(R.layout.resginer_spinner_layout, viewGroup, false);
                holder.spinner_countryname = (TextView) view.findViewById(R.id.spinner_countryname);
                view.setTag(holder);
            }else
            {
                holder= (SpinnerViewHolder) view.getTag();
            }
            holder.spinner_countryname.setText(list.get(i).getCountryName());

            return view;
        }

        public class SpinnerViewHolder {
            TextView spinner_countryname;
        }
    }
}
