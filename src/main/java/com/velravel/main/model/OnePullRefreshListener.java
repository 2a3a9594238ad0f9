/*
 * A callback that gets a list of one-to-one lessons with an integer type.
 */
package com.velravel.main.model;

import com.netease.nim.uikit.HttpJsonBean.OneToOneClassManager;

import java.util.List;

public interface OnePullRefreshListener {
    void adapterRefresh(List<OneToOneClassManager.DataBean.LessonListBean> lessonlist, int type);
}
