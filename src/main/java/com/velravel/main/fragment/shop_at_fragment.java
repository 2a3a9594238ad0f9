/*
 * Runs a purchase screen for the goods in AtShopActivity.atlist. When the activity is created, it
 * requests the user's balance, binds the views and, if atlist already has entries, fills a
 * six-cell grid with their titles. Tapping a cell stores the selection and shows its price, and
 * the radio group stores the chosen payment method. The pay button then hands the selected good to
 * VelraVelPay for Alipay or WeChat, or starts the PayPal payment screen. Network callbacks do not
 * touch views themselves; they post messages to mHandler, which writes the balance text or shows
 * an order-status toast.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.R;
import com.velravel.aretalkpay.VelraVelPay;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.AtShopActivity;
import com.velravel.main.model.AtShopObserver;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.AtShopManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AtShopObserver lets whoever holds this fragment call updateStatus once the goods
 * list is ready.
 */
public class shop_at_fragment extends TFragment implements AtShopObserver {
    private TextView atfragment_balancetv;
    private GridView at_fragment_gridview;
    /**
     * Null until updateStatus(1) runs; the grid click listener and the pay button both read the
     * current selection from it.
     */
    MyAdapter adapter;
    private VelraVelPay velraVelPay;
    /**
     * Request code sent with the PayPal launch so that screen's result can be told apart when it
     * comes back.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PROFILE_SHARING = 3;

    private static final String CONFIG_ENVIRONMENT = "mock";
    private static final String CONFIG_CLIENT_ID = "credentials from developer.paypal.com";
    /**
     * PayPal 配置
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID).merchantName("Example Merchant")
            .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"));

    private TextView at_fragment_clicktv;
    private TextView at_fragment_showpricetv;
    private RadioGroup at_fragment_rg;
    /**
     * Id of the checked payment radio button, or -1 while none is checked; the pay button compares
     * it against the three payment button ids.
     */
    int CheckId = -1;
    /**
     * Message what codes for mHandler: MY_PAY_FLAG carries an order status string in obj, and
     * BALANCE tells it to show the balance field.
     */
    private static final int MY_PAY_FLAG = 3;
    private static final int BALANCE = 4;
    private static final int WX_PAY_FLAG = 5;

    /**
     * Last order status parsed by getOrderStatus; it keeps its previous value, empty at first,
     * when a reply is rejected or fails to parse, and that value is still posted.
     */
    String status = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_at_fragment_layout, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findviews must run before updateStatus, because updateStatus only attaches an adapter
        // once the grid view has been found.
        findviews();
        // With an empty list the grid stays without an adapter until updateStatus(1) is called
        // later.
        if (!AtShopActivity.atlist.isEmpty()) {
            updateStatus(1);
        }
    }

    /**
     * Written by the getMyMoney callback just before it posts BALANCE; the handler reads it from
     * here, not from the message.
     */
    String balance = "";

    /**
     * Starts the balance request first, then looks up the views and wires the listeners; the
     * balance arrives later through mHandler.
     */
    public void findviews() {
        getMyMoney();
        velraVelPay = new VelraVelPay(getActivity());
        atfragment_balancetv = (TextView) findView(R.id.atfragment_balancetv);

        at_fragment_gridview = (GridView) findView(R.id.at_fragment_gridview);
        at_fragment_clicktv = (TextView) findView(R.id.at_fragment_clicktv);
        at_fragment_showpricetv = (TextView) findView(R.id.at_fragment_showpricetv);
        at_fragment_rg = (RadioGroup) findView(R.id.at_fragment_rg);

        at_fragment_clicktv.setOnClickListener(mListner);
        at_fragment_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before notifyDataSetChanged, so the redraw highlights
                // the tapped cell and restores the previous one.
                adapter.setSelection(position);
                setPriceForPay(position);
                adapter.notifyDataSetChanged();
            }
        });
        at_fragment_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 when the group is cleared, which the pay button reports as no
                // payment method chosen.
                CheckId = checkedId;
            }
        });

    }

    public void setPriceForPay(int position) {

        // The amount is in hundredths and the cast happens before the division, so 1999 becomes
        // 19.99 and the text reads ￥19.99, while 600 reads ￥6.0.
        at_fragment_showpricetv.setText("￥" + (float) AtShopActivity.atlist.get(position).getAmount() / 100);
    }

    /**
     * Builds grid cells from the goods list by position and remembers one selected position, -1
     * for none, used for highlighting.
     */
    public class MyAdapter extends BaseAdapter {
        Context context;
        private int selectPosition = -1;
        private List<AtShopManager.DataBean.GoodsInfoBean> pricelist;

        public MyAdapter(Context context, List<AtShopManager.DataBean.GoodsInfoBean> list) {
            this.context = context;
            this.pricelist = list;
        }


        public void setSelection(int position) {
            selectPosition = position;
        }

        public int getSelection() {
            return selectPosition;
        }

        @Override
        public int getCount() {
            // Always reports six cells; since getView reads pricelist by position, the list must
            // hold at least six goods.
            return 6;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; callers look the goods up in
            // AtShopActivity.atlist themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates a new cell only when no recycled view is given; a recycled view carries its
            // ViewHolder in the tag, which spares repeated findViewById calls.
            if (convertView == null) {


                convertView = LayoutInflater.from(context).inflate(R.layout.at_fragment_gridview_item, null);
                holder = new ViewHolder();

                holder.at_item_cardview = (CardView) convertView.findViewById(R.id.at_item_cardview);
                holder.at_item_Attv = (TextView) convertView.findViewById(R.id.at_item_Attv);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The background is set in both branches on every call, because a recycled cell may
            // still carry the background of another position.
            if (selectPosition == position) {
                holder.at_item_cardview.setBackgroundResource(R.drawable.velravel_pay_selectbackground);
            } else {
                holder.at_item_cardview.setBackgroundResource(R.drawable.velravel_pay_nomalbackground);
            }


            holder.at_item_Attv.setText(pricelist.get(position).getTitle());


            return convertView;
        }

        class ViewHolder {
            CardView at_item_cardview;
            TextView at_item_Attv;
        }
    }

    @Override
    public void updateStatus(int status) {
        // Only status 1, with the grid already found, builds a new adapter over atlist; a new
        // adapter starts with the selection back at -1.
        if (status == 1 && at_fragment_gridview != null) {
            adapter = new MyAdapter(getActivity(), AtShopActivity.atlist);
            at_fragment_gridview.setAdapter(adapter);

        }
    }

    View.OnClickListener mListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A cell must be selected first, then CheckId picks the payment path; a CheckId
            // matching none of the branches does nothing.
            if (adapter.getSelection() != -1) {
                if (CheckId == R.id.at_fragment_ali) {

                    // Alipay and WeChat receive the selected good itself; their success callbacks
                    // are empty, so nothing in this fragment reacts to the outcome.
                    velraVelPay.AliPay(AtShopActivity.atlist.get(adapter.getSelection()), new VelraVelPay.AliSuccessListener() {
                        @Override
                        public void success(Message msg) {

                        }
                    });
                } else if (CheckId == R.id.at_fragment_wx) {

                    velraVelPay.getWXPayParam("1", AtShopActivity.atlist.get(adapter.getSelection()), new VelraVelPay.AliSuccessListener() {
                        @Override
                        public void success(Message msg) {

                        }
                    });
                } else if (CheckId == R.id.at_fragment_paypal) {

                    // The PayPal charge is a fixed 0.01 USD for a generic item, independent of the
                    // selected cell, and the shared static config travels with the intent.
                    PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal("0.01"), "USD", "sample item",
                            PayPalPayment.PAYMENT_INTENT_SALE);
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
                    intent.putExtra(PaymentActivity.EXTRA_PAYMENT, thingToBuy);
                    // The result returns to this fragment's onActivityResult under
                    // REQUEST_CODE_PAYMENT.
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                } else if (CheckId == -1) {
                    Toast.makeText(getActivity(), "请选择付款方式", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "请选择付款付款金额", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment; the network callbacks post here to change views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case BALANCE:
                    // Shows the balance field that getMyMoney set just before sending this
                    // message.
                    atfragment_balancetv.setText(balance);


                    break;
                case MY_PAY_FLAG:
                    // Status "2" shows success and "1" shows failure; anything else, including the
                    // empty initial status, shows payment in progress.
                    String flag = (String) msg.obj;

                    if (flag.equals("2")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                    } else if (flag.equals("1")) {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "支付正在进行", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };

    /**
     * Posts the token and order id. When errCode is "0" and data.status is "success", it reads
     * data.order.status, and it always posts the result as MY_PAY_FLAG. For example, an order
     * status of 2 becomes "2" and shows the success toast.
     */
    public void getOrderStatus(String token, String OrderId) {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/getOrderStatus.action")
                .params("userToken", token)
                .params("orderId", OrderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.getString("status").equals("success")) {
                                    if (data.getString("status").equals("success")) {
                                        JSONObject order = data.getJSONObject("order");
                                        status = String.valueOf(order.getInt("status"));
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged; the message below is still sent with
                            // whatever status was held before.
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.what = MY_PAY_FLAG;
                        msg.obj = status;
                        mHandler.sendMessage(msg);

                    }
                });
    }

    /**
     * Sends the stored user token. Only when errCode is "0" and data.status is "success" does it
     * store data.amountInfo.balance and post BALANCE; any other reply leaves the balance text
     * unchanged.
     */
    public void getMyMoney() {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/getAmount.action")
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("errCode").equals("0")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.getString("status").equals("success")) {
                                    JSONObject amountInfo = data.getJSONObject("amountInfo");
                                    balance = amountInfo.getString("balance");
                                    Message msg = new Message();
                                    msg.what = BALANCE;

                                    mHandler.sendMessage(msg);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

}
