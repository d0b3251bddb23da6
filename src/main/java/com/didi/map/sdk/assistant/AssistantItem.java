/*
 * Plain holder for one assistant entry's title, content and hint text.
 */
package com.didi.map.sdk.assistant;

public class AssistantItem {

    //显示文字
    public String title;

    //平台传入代码
    public String content;

    //提示文字
    public String hint;


}
