/*
 * Receives a refreshed list of lessons together with a type number.
 */
package com.velravel.main.model;

import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;

import java.util.List;

public interface PullRefreshListener {
    void adapterRefresh(List<SmallClassManager.DataBean.LessonListBean> lessonlist, int type);
}
