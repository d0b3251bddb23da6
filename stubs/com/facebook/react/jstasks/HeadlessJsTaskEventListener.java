// Stand-in for React Native's HeadlessJsTaskEventListener (react-android): the served package's native runtime can't run here.
package com.facebook.react.jstasks;

public interface HeadlessJsTaskEventListener {
    void onHeadlessJsTaskStart(int taskId);

    void onHeadlessJsTaskFinish(int taskId);
}
