/*
 * Fetches the AT wallet balance and four kinds of history records, merges them into one list
 * sorted newest first, and shows each with a look chosen by its type. onCreate binds the views and
 * adapter, sends the request and shows a progress dialog. The callback parses the JSON into
 * PayHistory subclasses tagged with a type constant. It then messages the handler, which sets the
 * balance, sorts the list, refreshes the adapter and empty view and closes the dialog. getView
 * reads the type tag back to pick the icon, title and sign of each row.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.helper.ChargeCardHistory;
import com.velravel.main.helper.CostHistory;
import com.velravel.main.helper.PayHistory;
import com.velravel.main.helper.RechargeHistory;
import com.velravel.main.helper.ShareGetATHistory;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    public class AtWalletActivity extends UI {

    private ListView at_wallet_listview;
    private TextView at_wallet_money;
    private List<PayHistory> paylist = new ArrayList<>();
    /**
     * Stays null unless the response has errCode "0" and status "success" and the balance is
     * parsed.
     */
    private String balance;
    MyWalletAdapter adapter;
    /**
     * Type tags set on each record and read by getView; each value must be distinct, since it
     * alone decides which subclass a row is cast to.
     */
    private static final int COSTTYPE = 1;
    private static final int RECHARGETYPE = 2;
    private static final int ChargeCard = 3;
    private static final int SHARE = 4 ;

    /**
     * Image shown in place of the list when there are no records.
     */
    private ImageView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_wallet);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.at_wallet;
        setToolBar(R.id.toolbar, options);
        findviews();
        getMyMoney();
        // The dialog is shown after the request is sent; the handler checks isShowing before
        // dismissing it.
        DialogMaker.showProgressDialog(this,"请稍后...");
    }

    public void findviews(){
        at_wallet_listview = (ListView) findViewById(R.id.at_wallet_listview);
        at_wallet_money = (TextView) findViewById(R.id.at_wallet_money);
        empty = (ImageView) findViewById(R.id.empty);
        // The adapter holds the same paylist that the callback fills, so new records appear after
        // notifyDataSetChanged.
        adapter = new MyWalletAdapter(this,at_wallet_listview,paylist);
        at_wallet_listview.setAdapter(adapter);
    }


    public void  getMyMoney(){
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/getAmount.action")//
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // Both errCode "0" and data status "success" are required to fill
                            // records; otherwise the handler still runs, showing an empty list and
                            // a null balance.
                            if (json.getString("errCode").equals("0")){
                                JSONObject data = json.getJSONObject("data");
                                if (data.getString("status").equals("success")){
                                    JSONObject amountInfo = data.getJSONObject("amountInfo");
                                    balance = amountInfo.getString("balance");
                                    JSONArray cost = amountInfo.getJSONArray("cost");
                                    // The JSON key is "recharge"; the local name differs.
                                    JSONArray rechange = amountInfo.getJSONArray("recharge");
                                    JSONArray chargecard = amountInfo.getJSONArray("chargeCard");
                                    JSONArray share  = amountInfo.getJSONArray("share");
                                    // Numeric fields are read with getInt and stored as strings by
                                    // appending "".
                                    for( int i = 0; i<cost.length();i++){
                                        CostHistory ch = new CostHistory();
                                        JSONObject jo = cost.getJSONObject(i) ;
                                        // A missing or non-numeric field throws JSONException,
                                        // which skips the rest of parsing; records already added
                                        // stay in paylist.
                                        ch.setClassNo(jo.getInt("classNo")+"");
                                        ch.setCoin(jo.getInt("coin")+"");
                                        ch.setId(jo.getInt("id")+"");
                                        ch.setLessonId(jo.getInt("lessonId")+"");
                                        ch.setUserId(jo.getInt("userId")+"");
                                        // The time string is passed through
                                        // StringUtil.getTimeWithoutT; the sort later parses this
                                        // stored form with TimeUtil.stringToDate.
                                        ch.setTime(StringUtil.getTimeWithoutT(jo.getString("time")));
                                        ch.setType(COSTTYPE);
                                        paylist.add(ch);
                                    }
                                    for ( int j =0; j<rechange.length();j++){
                                        JSONObject jj = rechange.getJSONObject(j);
                                        RechargeHistory rh = new RechargeHistory();
                                        rh.setAmount(jj.getInt("amount")+"");
                                        rh.setCurrencyId(jj.getInt("currencyId")+"");
                                        rh.setOrderId(jj.getString("orderId"));
                                        rh.setTime(StringUtil.getTimeWithoutT(jj.getString("time")));
                                        rh.setPayChannel(jj.getInt("payChannel")+"");
                                        rh.setTitle(jj.getString("title"));
                                        rh.setValue(jj.getInt("value")+"");
                                        rh.setType(RECHARGETYPE);
                                        paylist.add(rh);
                                    }

                                    for (int m = 0; m < chargecard.length();m++){   // 充值卡充值
                                        JSONObject card = chargecard.getJSONObject(m);
                                        ChargeCardHistory ch = new ChargeCardHistory();
                                        ch.setType(ChargeCard);
                                        ch.setCardId(card.getString("cardId"));
                                        ch.setTime(StringUtil.getTimeWithoutT(card.getString("time")));
                                        // Unlike cost records, the card's userId and value are
                                        // stored as ints.
                                        ch.setUserId(card.getInt("userId"));
                                        ch.setValue(card.getInt("value"));
                                        paylist.add(ch);
                                    }

                                    for (int n = 0 ; n<share.length();n++){  //分享拿AT币
                                        JSONObject ss = share.getJSONObject(n);
                                        ShareGetATHistory gh = new ShareGetATHistory();
                                        gh.setType(SHARE);
                                        gh.setValue(ss.getInt("value"));
                                        gh.setTitle(ss.getString("title"));
                                        gh.setTime(StringUtil.getTimeWithoutT(ss.getString("time")));
                                        paylist.add(gh);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // The error is only printed; control falls through to the handler
                            // message, so the screen still updates with whatever was parsed.
                            e.printStackTrace();
                        }
                        // Whatever the answer, the list and balance are shown and the wait ends.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the activity, and the UI
     * updates below run there.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            at_wallet_money.setText(balance);
            // Sorts newest first: the comparator returns 1 when lhs is earlier, putting it after
            // rhs. Example: lhs at 10:00 and rhs at 11:00 gives 1, so the 11:00 record comes
            // first; equal times give 0.
            Collections.sort(paylist,new Comparator<PayHistory>() {
                @Override
                public int compare(PayHistory lhs, PayHistory rhs) {
                    Date date1 = TimeUtil.stringToDate(lhs.getTime());
                    Date date2 =TimeUtil.stringToDate(rhs.getTime());
                    if(date1.before(date2)){
                        return 1;
                    }else if(date2.before(date1)){
                        return -1;
                    }else {
                        return 0;
                    }
                }
            });
            // Refreshes the list and also switches between the list and the empty image.
            notifyDataSetChanged();
            if (DialogMaker.isShowing())DialogMaker.dismissProgressDialog();// 如果进度条是开着，就关掉
        }
    };

    private void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        boolean isempty = paylist.isEmpty();
        // Example: zero records shows the image and hides the list; one or more does the reverse.
        empty.setVisibility(isempty?View.VISIBLE:View.GONE);
        at_wallet_listview.setVisibility(isempty? View.GONE:View.VISIBLE);
    }


    /**
     * Row adapter over the shared paylist; each row's look depends on the record's type tag.
     */
    class MyWalletAdapter extends BaseAdapter {
        private Context context;
        private List<PayHistory> list;
        private ListView listView;
        public MyWalletAdapter(Context context, ListView listView, List<PayHistory> list) {
            this.context = context;
            this.list = list;
            this.listView = listView;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyWalletViewHolder holder;
            // A new row gets its child views cached in a holder tag; a recycled row reuses that
            // holder.
            if (convertView == null) {
                holder = new MyWalletViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.wallet_item_layout, null);
                holder.wallet_item_headimg =(ImageView) convertView.findViewById(R.id.wallet_item_headimg);
                holder.wallet_item_menoytv = (TextView)convertView.findViewById(R.id.wallet_item_menoytv);
                holder.wallet_item_timetv = (TextView) convertView.findViewById(R.id.wallet_item_timetv);
                holder.wallet_item_titletv = (TextView) convertView.findViewById(R.id.wallet_item_titletv);
                convertView.setTag(holder);
            } else {
                holder = (MyWalletViewHolder) convertView.getTag();
            }
            PayHistory ph = list.get(position);
            int type = ph.getType();
            // The generic AT image is set first, so a type outside the four cases still gets an
            // icon.
            holder.wallet_item_headimg.setImageResource(R.drawable.velravel_at_img);
            switch (type){
                // Course purchases show the coin amount with a minus sign, e.g. coin "30" shows
                // "-30"; the other three types show their value with a plus sign.
                case COSTTYPE:
                    holder.wallet_item_headimg.setImageResource(R.drawable.velravel_buyclass_img);
                    holder.wallet_item_titletv.setText("购买课程");
                    holder.wallet_item_timetv.setText(ph.getTime());
                    // The cast relies on the COSTTYPE tag having been set only on CostHistory
                    // records; the other cases pair their tag and subclass the same way.
                    holder.wallet_item_menoytv.setText("-"+((CostHistory)ph).getCoin());
                    break ;
                case RECHARGETYPE:
                    holder.wallet_item_headimg.setImageResource(R.drawable.velravel_recharge_img);
                    holder.wallet_item_titletv.setText("充值");
                    holder.wallet_item_timetv.setText(ph.getTime());
                    holder.wallet_item_menoytv.setText("+"+((RechargeHistory)ph).getValue());
                    break;
                case ChargeCard:
                    holder.wallet_item_headimg.setImageResource(R.drawable.velravel_recharge_img);
                    holder.wallet_item_titletv.setText("充值卡充值");
                    holder.wallet_item_timetv.setText(ph.getTime());
                    holder.wallet_item_menoytv.setText("+"+((ChargeCardHistory)ph).getValue());
                    break;
                case SHARE:
                    holder.wallet_item_headimg.setImageResource(R.drawable.velravel_sharegetat_img);
                    holder.wallet_item_titletv.setText("分享拿AT币");
                    holder.wallet_item_timetv.setText(ph.getTime());
                    holder.wallet_item_menoytv.setText("+"+((ShareGetATHistory)ph).getValue());
                    break;
            }
            return convertView;
        }
        class MyWalletViewHolder {
            ImageView wallet_item_headimg;
            TextView wallet_item_menoytv;
            TextView wallet_item_timetv;
            TextView wallet_item_titletv;
        }
    }
}
