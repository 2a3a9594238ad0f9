/*
 * Feeds a two-group expandable contact list. An AsyncTask asks the data provider for every contact
 * item on a worker thread and posts the result to the adapter's handler. On the handler's thread
 * the items are split by contact type into the two child lists, and then a redraw is triggered.
 * getGroupView and getChildView bind headers and contact rows from those lists, recycling views
 * through holder objects kept as view tags. Group titles come from the constructor's list, and the
 * child lists stay empty until load has run.
 */
package com.netease.nim.uikit.contact.core.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyContactDataAdapter extends BaseExpandableListAdapter {

	private final Context context;
    private final IContactDataProvider dataProvider;
    /**
     * Full item list from the last refill; it stays null until the first refill, which makes
     * isEmpty report true.
     */
    private List<AbsContactItem> mitems;
    /**
     * Tlist receives items of contact type 5 and is served as group 0, Flist receives type 1 and
     * is group 1; both are the same objects across refills, cleared and refilled in place.
     */
    private List<AbsContactItem> Tlist = new ArrayList<>();
    private List<AbsContactItem> Flist = new ArrayList<>();
    /**
     * Maps a group position to its child list; every refill puts back the same two keys, so
     * positions 0 and 1 are the only ones with data.
     */
    private Map<Integer,List<AbsContactItem>> Group = new HashMap<>();
    /**
     * Group titles; its size sets the group count, so it has to line up with the keys held in
     * Group.
     */
    private List<String> groupList;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter. The items
     * are fetched on a background thread, and this posts the refill and the redraw back to the
     * constructing thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            notifyDataSetChanged();
        }
    };
    /**
     * The empty lists are registered at once so the list view can ask for counts before any load
     * finishes; each group then reports zero children.
     */
    public MyContactDataAdapter(Context context, IContactDataProvider dataProvider,List<String> groupList) {
        this.context = context;
        this.dataProvider = dataProvider;
        this.groupList = groupList;
        Group.put(0,Tlist);
        Group.put(1,Flist);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group holds lists for indexes 0 and 1 only. For a group index above 1 there is no list
        // here and the call throws.
        return Group.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * Returns the same list object the adapter renders, so changes made through it show on the
     * next redraw and are replaced by the next refill.
     */
    public List<AbsContactItem> getItemList(int groupPosition){
        return Group.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return Group.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return  groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so with stable ids the list view treats whatever sits at a position
     * as the same item across refills, even when the contact there changed.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        MyParentViewHolder holder;
        // Only a new view is inflated and has its children looked up; a recycled view brings its
        // holder back through the tag.
        if (view==null){
            holder = new MyParentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.nim_contact_paritem,viewGroup,false);
            holder.parentname = (TextView) view.findViewById(R.id.parent_name);
            holder.parent_count = (TextView) view.findViewById(R.id.parent_count);
            holder.group_Indicator = (ImageView) view.findViewById(R.id.group_Indicator);
            holder.parent_view = view.findViewById(R.id.parent_view);
            view.setTag(holder);
        }else{
            holder = (MyParentViewHolder) view.getTag();
        }
        holder.parentname.setText(groupList.get(groupPosition));
        // The header shows the child count, for example "3" when the group holds three contacts.
        holder.parent_count.setText(String.valueOf(getChildrenCount(groupPosition)));
        // The header of the last group hides its divider view.
        if (groupPosition == (getGroupCount()-1) ){
            holder.parent_view.setVisibility(View.GONE);
        }

        // Expanded headers show the expand icon and squeeze the divider to a height of 1 pixel;
        // collapsed headers show the other icon and give it 20 pixels.
        if (isExpanded){
            holder.group_Indicator.setImageResource(R.drawable.velravel_contact_parent_group_expand);
            ViewGroup.LayoutParams lparams = holder.parent_view.getLayoutParams();
            lparams.height = 1;
            holder.parent_view.setLayoutParams(lparams);
        }else {
            holder.group_Indicator.setImageResource(R.drawable.velravel_contact_parent_group_img);
            ViewGroup.LayoutParams lparams = holder.parent_view.getLayoutParams();
            lparams.height = 20;
            holder.parent_view.setLayoutParams(lparams);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ContactItem item;
        MyChildViewHolder holder;
        if (view==null){
            holder = new MyChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.nim_contacts_item,null);
            holder.headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
            holder.head = (HeadImageView) view.findViewById(R.id.contacts_item_head);
            holder.name = (TextView) view.findViewById(R.id.contacts_item_name);
            holder.studyfriend_status_label = (ImageView) view.findViewById(R.id.studyfriend_status_label);
            holder.studyfriend_age_label = (TextView) view.findViewById(R.id.studyfriend_age_label);
            holder.desc = (TextView) view.findViewById(R.id.contacts_item_desc);
            holder.acquire_tvone = (TextView) view.findViewById(R.id.acquire_tvone);
            holder.acquire_tvtwo = (TextView) view.findViewById(R.id.acquire_tvtwo);
            holder.acquire_tvthird = (TextView) view.findViewById(R.id.acquire_tvthird);
            holder.want_tvone = (TextView) view.findViewById(R.id.want_tvone);
            holder.time = (TextView) view.findViewById(R.id.contacts_item_time);
            holder.want_tvtwo = (TextView) view.findViewById(R.id.want_tvtwo);
            holder.want_tvthird = (TextView) view.findViewById(R.id.want_tvthird);
            holder.acquire_more = (TextView) view.findViewById(R.id.acquire_more);
            holder.want_more = (TextView) view.findViewById(R.id.want_more);
            holder.acquire_imgone = (ImageView) view.findViewById(R.id.acquire_imgone);
            holder.acquire_imgtwo = (ImageView) view.findViewById(R.id.acquire_imgtwo);
            holder.acquire_imgthird = (ImageView) view.findViewById(R.id.acquire_imgthird);
            holder.want_imgone = (ImageView) view.findViewById(R.id.want_imgone);
            holder.want_imgtwo = (ImageView) view.findViewById(R.id.want_imgtwo);
            holder.want_imgthird = (ImageView) view.findViewById(R.id.want_imgthird);
            holder.studyfriend_gender_img_label = (LinearLayout) view.findViewById(R.id.studyfriend_gender_img_label);
            view.setTag(holder);
        }else{
            holder = (MyChildViewHolder) view.getTag();
        }
        // The cast needs every child in Group to be a ContactItem; the refill casts the same way
        // when it sorts items.
        item = (ContactItem) Group.get(groupPosition).get(childPosition);
        final IContact contact = item.getContact();
        // The avatar URL is a fixed server base followed by the avatar path cached for this
        // contact id.
        holder.head.loadBuddyAvatar("http://203.0.113.10:8188" + NimUserInfoCache.getInstance().getAvatar(contact.getContactId()));
        holder.name.setText(contact.getDisplayName());
        holder.studyfriend_age_label.setText(StringUtil.getAgeByTime(contact.getAge()));

        // Codes "1" and "2" get the male drawable and "0" the female one; null or any other code
        // leaves the background the row already had, which on a recycled row belongs to the
        // previous contact.
        String sex = contact.getGender();
        if (sex != null) {
            switch (sex) {
                case "1":
                    holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderman_img1);
                    break;
                case "0":
                    holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                    break;
                case "2":
                    holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderman_img1);
                    break;
            }
        }

        // Only vipstatus 1 shows the status label and every other value hides it, so the label is
        // set on each bind.
        if (contact.getVipstatus() == 1) {
            holder.studyfriend_status_label.setVisibility(View.VISIBLE);
        } else {
            holder.studyfriend_status_label.setVisibility(View.GONE);
        }
        List<UserLanguageBean> want = contact.getWantList();
        List<UserLanguageBean> acquire = contact.getAcquireList();

        // A null list counts as size 0, so the branches below never dereference it.
        int acsize = acquire == null ? 0 : acquire.size();
        int wantsize = want == null ? 0 : want.size();

        // The more marker is hidden first and shown again only in the branch for more than three
        // entries.
        holder.acquire_more.setVisibility(View.GONE);
        // Each size case sets visibility on all three slots because rows are reused. For acquire
        // entries the icons are only shown or hidden and get no image here. Example: acsize 5
        // falls to the final else, fills the slots from indexes 0 to 2 and shows acquire_more.
        if(acsize == 3){
            holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
            holder.acquire_tvone.setVisibility(View.VISIBLE);
            holder.acquire_imgone.setVisibility(View.VISIBLE);
            holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
            holder.acquire_tvtwo.setVisibility(View.VISIBLE);
            holder.acquire_imgtwo.setVisibility(View.VISIBLE);
            holder.acquire_tvthird.setText(acquire.get(2).getLanguageName());
            holder.acquire_tvthird.setVisibility(View.VISIBLE);
            holder.acquire_imgthird.setVisibility(View.VISIBLE);

        }else if(acsize == 2){
            holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
            holder.acquire_tvone.setVisibility(View.VISIBLE);
            holder.acquire_imgone.setVisibility(View.VISIBLE);
            holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
            holder.acquire_tvtwo.setVisibility(View.VISIBLE);
            holder.acquire_imgtwo.setVisibility(View.VISIBLE);
            holder.acquire_tvthird.setVisibility(View.GONE);
            holder.acquire_imgthird.setVisibility(View.GONE);

        }else if(acsize == 1){
            holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
            holder.acquire_tvone.setVisibility(View.VISIBLE);
            holder.acquire_imgone.setVisibility(View.VISIBLE);
            holder.acquire_tvtwo.setVisibility(View.GONE);
            holder.acquire_imgtwo.setVisibility(View.GONE);
            holder.acquire_tvthird.setVisibility(View.GONE);
            holder.acquire_imgthird.setVisibility(View.GONE);

        }else if(acsize == 0){
            holder.acquire_tvone.setVisibility(View.GONE);
            holder.acquire_imgone.setVisibility(View.GONE);
            holder.acquire_tvtwo.setVisibility(View.GONE);
            holder.acquire_imgtwo.setVisibility(View.GONE);
            holder.acquire_tvthird.setVisibility(View.GONE);
            holder.acquire_imgthird.setVisibility(View.GONE);

        }else {
            holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
            holder.acquire_tvone.setVisibility(View.VISIBLE);
            holder.acquire_imgone.setVisibility(View.VISIBLE);
            holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
            holder.acquire_tvtwo.setVisibility(View.VISIBLE);
            holder.acquire_imgtwo.setVisibility(View.VISIBLE);
            holder.acquire_tvthird.setText(acquire.get(2).getLanguageName());
            holder.acquire_tvthird.setVisibility(View.VISIBLE);
            holder.acquire_imgthird.setVisibility(View.VISIBLE);
            holder.acquire_more.setVisibility(View.VISIBLE);
        }

        // Same slot logic as the acquire block, but each shown want slot also gets a level icon
        // from switchLevels; a want entry at level 3 gets velravel_levels_3.
        holder.want_more.setVisibility(View.GONE);
        if(wantsize == 3){
            holder.want_tvone.setText(want.get(0).getLanguageName());
            holder.want_tvone.setVisibility(View.VISIBLE);
            holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
            holder.want_imgone.setVisibility(View.VISIBLE);
            holder.want_tvtwo.setText(want.get(1).getLanguageName());
            holder.want_tvtwo.setVisibility(View.VISIBLE);
            holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
            holder.want_imgtwo.setVisibility(View.VISIBLE);
            holder.want_tvthird.setText(want.get(2).getLanguageName());
            holder.want_tvthird.setVisibility(View.VISIBLE);
            holder.want_imgthird.setImageResource(switchLevels(want.get(2).getLanguageLevels()));
            holder.want_imgthird.setVisibility(View.VISIBLE);
        }else if(wantsize == 2){
            holder.want_tvone.setText(want.get(0).getLanguageName());
            holder.want_tvone.setVisibility(View.VISIBLE);
            holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
            holder.want_imgone.setVisibility(View.VISIBLE);
            holder.want_tvtwo.setText(want.get(1).getLanguageName());
            holder.want_tvtwo.setVisibility(View.VISIBLE);
            holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
            holder.want_imgtwo.setVisibility(View.VISIBLE);
            holder.want_tvthird.setVisibility(View.GONE);
            holder.want_imgthird.setVisibility(View.GONE);
        }else if(wantsize == 1){
            holder.want_tvone.setText(want.get(0).getLanguageName());
            holder.want_tvone.setVisibility(View.VISIBLE);
            holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
            holder.want_imgone.setVisibility(View.VISIBLE);
            holder.want_tvtwo.setVisibility(View.GONE);
            holder.want_imgtwo.setVisibility(View.GONE);
            holder.want_tvthird.setVisibility(View.GONE);
            holder.want_imgthird.setVisibility(View.GONE);
        }else if(wantsize == 0){
            holder.want_tvone.setVisibility(View.GONE);
            holder.want_imgone.setVisibility(View.GONE);
            holder.want_tvtwo.setVisibility(View.GONE);
            holder.want_imgtwo.setVisibility(View.GONE);
            holder.want_tvthird.setVisibility(View.GONE);
            holder.want_imgthird.setVisibility(View.GONE);
        }else {
            holder.want_tvone.setText(want.get(0).getLanguageName());
            holder.want_tvone.setVisibility(View.VISIBLE);
            holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
            holder.want_imgone.setVisibility(View.VISIBLE);
            holder.want_tvtwo.setText(want.get(1).getLanguageName());
            holder.want_tvtwo.setVisibility(View.VISIBLE);
            holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
            holder.want_imgtwo.setVisibility(View.VISIBLE);
            holder.want_tvthird.setText(want.get(2).getLanguageName());
            holder.want_tvthird.setVisibility(View.VISIBLE);
            holder.want_imgthird.setImageResource(switchLevels(want.get(2).getLanguageLevels()));
            holder.want_imgthird.setVisibility(View.VISIBLE);
            holder.want_more.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so the click uses the contact now shown in this row,
        // not one bound earlier to the recycled view.
        holder.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only contacts of type 1, the ones sorted into group 1, react, and only while
                // NimUIKit has a contact event listener registered.
                if (contact.getContactType() == 1 && NimUIKit.getContactEventListener() != null) {
                    NimUIKit.getContactEventListener().onAvatarClick(context, item.getContact().getContactId());
                }
            }
        });

        // Time and description fields are hidden on every row.
        holder.time.setVisibility(View.GONE);
        holder.desc.setVisibility(View.GONE);


        return view;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    @Override
    public boolean isEmpty() {
        // True until a refill has run; after that, true only when the provider returned no items.
        // load uses this to decide whether to fetch.
        return mitems != null ? mitems.isEmpty() : true;
    }
    /**
     * Starts a fetch for all contacts when reload is true or nothing is loaded, and returns
     * whether it did. mitems is set only when the posted refill runs, so a load(false) made before
     * then starts another task.
     */
    public final boolean load(boolean reload) {
        if (reload || isEmpty()) {
            startTask(null,false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a language level from 0 to 5 onto its icon resource; any other level returns 0.
     */
    public int switchLevels(int levels){
        int id = 0;
        switch (levels) {
            case 0:
                id = R.drawable.velravel_levels_0;
                break;
            case 1:
                id = R.drawable.velravel_levels_1;
                break;
            case 2:
                id = R.drawable.velravel_levels_2;
                break;
            case 3:
                id = R.drawable.velravel_levels_3;
                break;
            case 4:
                id = R.drawable.velravel_levels_4;
                break;
            case 5:
                id = R.drawable.velravel_levels_5;
                break;
        }

        return id;
    }

    /**
     * List that startTask walks when abort is true and that onTaskFinish removes finished or
     * cancelled tasks from.
     */
    private final List<Task> tasks = new ArrayList<>();

    /**
     * With abort true, each task in tasks gets cancel(false), which marks it cancelled without
     * interrupting a provider call already running. A null query is passed on unchanged to the
     * provider.
     */
    private void startTask(TextQuery query, boolean abort) {
        if (abort) {
            for (Task task : tasks) {
                task.cancel(false);
            }
        }
        // The overridden onPreProvide runs on the AsyncTask worker thread, right after the
        // provider returns.
        Task task = new Task(new MyContactDataTask(query, dataProvider) {
            @Override
            protected void onPreProvide(final List<AbsContactItem> items) {
                // The lists the list view reads are refilled on the adapter's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The refill replaces the whole grouping. Contact type 5 goes to Tlist,
                        // type 1 goes to Flist, and any other type is left out of both. Example:
                        // types 1, 5, 1, 3 give Tlist one item and Flist two, and the type-3
                        // contact stays only in mitems.
                        mitems = items;
                        Flist.clear();
                        Tlist.clear();
                        Group.clear();
                        for(int i=0;i<items.size();i++){
                            AbsContactItem mitem=items.get(i);
                            // Every item must be a ContactItem, or this cast throws.
                            if(((ContactItem) mitem).getContact().getContactType()==1){
                                Flist.add(mitem);
                            }else if(((ContactItem) mitem).getContact().getContactType()==5){
                                Tlist.add(mitem);
                            }
                        }
                        // Group was cleared above, so both keys are put back before the redraw;
                        // without them getChildrenCount would find no list.
                        Group.put(0,Tlist);
                        Group.put(1,Flist);
                        // The empty message reaches handleMessage, which calls
                        // notifyDataSetChanged only after both lists are complete.
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        });
        task.execute();
    }

    /**
     * Runs the provider off the main thread and turns the AsyncTask callbacks into calls on the
     * adapter's hooks.
     */
    private class Task extends AsyncTask<Void, Object, Void> {
        final MyContactDataTask task;

        Task(MyContactDataTask task) {
            this.task = task;
        }

        @Override
        protected void onPreExecute() {
            // Called on the thread that runs execute, before the background work starts.
            MyContactDataAdapter.this.onPreReady();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The provider call and onPreProvide both run here on the worker thread; onPreProvide
            // only posts the refill.
            task.run();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            // Expects values[0] to be an AbsContactDataList and values[1] a Boolean; any other
            // shape throws here.
            AbsContactDataList datas = (AbsContactDataList) values[0];
            boolean all = (boolean) values[1];
            onPostLoad(datas.isEmpty(), datas.getQueryText(), all);
            updateData(datas);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Redraws once the background work ends, then drops this task from tasks.
            notifyDataSetChanged();
            onTaskFinish(this);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task is removed as well, so tasks does not keep it.
            onTaskFinish(this);
        }
    }

    private void onTaskFinish(Task task) {
        tasks.remove(task);

    }

    /**
     * onPreReady and onPostLoad do nothing here, so subclasses can override them to react to a
     * task starting and to progress.
     */
    protected void onPreReady() {
    }

    private void updateData(AbsContactDataList datas) {
    }

    protected void onPostLoad(boolean empty, String query, boolean all) {
    }

    /**
     * Group ViewHolder
     */
    class MyParentViewHolder{
        /**
         * Header views, looked up once at inflation and reused through the view tag.
         */
        protected TextView parentname;
        private TextView parent_count;
        ImageView group_Indicator;
        View parent_view;
    }

    /**
     * child ViewHolder
     */
    class MyChildViewHolder{
        /**
         * Row views, looked up once at inflation; getChildView resets each one on every bind
         * because the holder travels with recycled rows.
         */
        protected RelativeLayout headLayout;
        protected HeadImageView head;
        protected TextView name;
        protected TextView desc;
        protected TextView time;
        protected TextView acquire_tvone;
        protected TextView acquire_tvtwo;
        protected TextView acquire_tvthird;
        protected TextView want_tvone;
        protected TextView want_tvtwo;
        protected TextView want_tvthird;
        protected TextView acquire_more;
        protected TextView want_more;
        protected ImageView acquire_imgone;
        protected ImageView acquire_imgtwo;
        protected ImageView acquire_imgthird;
        protected ImageView want_imgone;
        protected ImageView want_imgtwo;
        protected ImageView want_imgthird;
        private LinearLayout studyfriend_gender_img_label;
        protected ImageView studyfriend_status_label;
        protected TextView studyfriend_age_label;
    }
}
