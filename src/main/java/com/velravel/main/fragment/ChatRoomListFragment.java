/*
 * Hosts the course tab: a TabLayout linked to a ViewPager with a small-class page and a one-to-one
 * page, plus a search button that opens FindCourseActivity for a result. When that activity
 * returns a date or label search, the returned string is pushed to every registered
 * CourseObserverListener. It goes with a code that says which kind of search it was. The observer
 * list is static, so every instance and every registrant share it, and pages register and
 * unregister themselves through add and remove. One shared instance is created lazily through the
 * holder class.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.velravel.R;
import com.velravel.main.activity.FindCourseActivity;
import com.velravel.main.helper.CourseListener;
import com.velravel.main.helper.CourseObserverListener;
import com.velravel.main.model.MainTab;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListFragment extends MainTabFragment implements CourseListener {
    private ImageView chatroom_check_btn;
    private TabLayout chatroom_tablayout;
    private ViewPager chat_room_FragmentLinear;
    /**
     * Titles pair by index with fragmentList, so index 0 labels the small-class page and index 1
     * the one-to-one page.
     */
    private String[] title = {"小班课", "一对一"};
    private List<Fragment> fragmentList = new ArrayList<>();
    private SmallClassFragment smallClassFragment;
    private OneToOneFragment oneToOneFragment;
    private static final int PERMISSION_REQUEST_CODE = 0x000A;
    private static final String EXTRA_DATA = "EXTRA_DATA";
     /**
      * Static, so every registrant sees the same list whichever instance it reached; duplicates
      * are accepted and would be notified twice.
      */
     private static List<CourseObserverListener>observerListenerList=new ArrayList<CourseObserverListener>();
    /**
     * These codes are passed along with update so observers can tell whether the string came from
     * a label search or a date search.
     */
    public static final int SEARCH_LABEL=0x00000001;
    public static final int SEARCH_DATA=0x00000002;
    //课程详情请求码
    public static final int COURSE_DETAILS_CODE_OK=0x00000064;
    //搜到课程界面回来的请求码
    public static final int SEARCH_RESULT_CODE_OK=0x000000C8;
    //搜索日期的回的标志码
    public static final int SEARCH_RESULT_DATA_OK=0x0000012C;
    //搜索标签回来
    public static final   int SEARCH_RESULT_LABEL_OK=0x00000190;
    public static ChatRoomListFragment getInstance() {
        return ChatRoomListFragment.InstanceHolder.instance;
    }
    /**
     * Holder idiom: the JVM loads InstanceHolder on the first getInstance call, so the instance is
     * built once, lazily, without explicit locking.
     */
    static class InstanceHolder {
        static final ChatRoomListFragment instance = new ChatRoomListFragment();
    }
    MyPagerAdapter adapter;
    public ChatRoomListFragment() {
        setContainerId(MainTab.CHAT_ROOM.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        findView();
    }

    public void findView() {
        chatroom_check_btn = (ImageView) findView(R.id.chatroom_check_btn);
        smallClassFragment = new SmallClassFragment();
        oneToOneFragment = new OneToOneFragment();
        //标签布局类
        chatroom_tablayout = (TabLayout) getView().findViewById(R.id.chatroom_tablayout);
        //设置标签样式
        chatroom_tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //添加标签
        chatroom_tablayout.addTab(chatroom_tablayout.newTab(), 0, true);
        chatroom_tablayout.addTab(chatroom_tablayout.newTab(), 1, false);
        chatroom_check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FindCourseActivity.class);
                // Both result branches in onActivityResult check for this request code, so results
                // only count when the search started here.
                startActivityForResult(intent,COURSE_DETAILS_CODE_OK);

            }
        });
        chat_room_FragmentLinear = (ViewPager) findView(R.id.chat_room_FragmentLinear);
        fragmentList.add(smallClassFragment);
        fragmentList.add(oneToOneFragment);
        adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, title);
        // Once the adapter is set, setupWithViewPager rebuilds the tab strip from the adapter's
        // page titles, so the visible labels come from the title array rather than the blank tabs
        // added above.
        chat_room_FragmentLinear.setAdapter(adapter);
        //把Viewpager和tablayout结合起来
        chatroom_tablayout.setupWithViewPager(chat_room_FragmentLinear);
        chatroom_tablayout.setTabsFromPagerAdapter(adapter);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is acted on only when it answers the search request and carries one of the two
        // search result codes; anything else, including a cancel, is ignored. The string under
        // "searchResult" then goes to every observer.
        if(resultCode==SEARCH_RESULT_DATA_OK&&requestCode==COURSE_DETAILS_CODE_OK)
        {
            String returnValue = data.getStringExtra("searchResult");
            update(returnValue,SEARCH_DATA);
        }
       else if(resultCode==SEARCH_RESULT_LABEL_OK&&requestCode==COURSE_DETAILS_CODE_OK)
        {
            String returnValue = data.getStringExtra("searchResult");
            update(returnValue,SEARCH_LABEL);
        }
    }
    /**
     * Serves the two fixed page fragments from the shared list; the title array must have at least
     * as many entries as the list, or getPageTitle throws for the extra positions.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        String[] title;
        List<Fragment> list;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list, String[] title) {
            super(fm);
            this.list = list;
            this.title = title;

        }

        public Fragment getItem(int position) {
            return list.get(position);
        }


        public int getCount() {
            return list.size();
        }


        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    @Override
    public void add(CourseObserverListener courseObserverListener) {
        // No duplicate check, so registering the same observer twice adds it twice.
        observerListenerList.add(courseObserverListener);
    }

    @Override
    public void update(String langId,int code) {

        // Iterates the live list, so an observer that calls add or remove from inside updateLangId
        // would trigger a ConcurrentModificationException.
        for (CourseObserverListener courseObserverListener:observerListenerList )
        {
            courseObserverListener.updateLangId(langId,code);
        }
    }

    @Override
    public void remove(CourseObserverListener courseObserverListener) {
        // The contains guard makes removal of an unregistered observer a no-op; remove drops only
        // the first match, so an observer added twice stays registered once.
        if(observerListenerList.contains(courseObserverListener))
            observerListenerList.remove(courseObserverListener);
    }
}
