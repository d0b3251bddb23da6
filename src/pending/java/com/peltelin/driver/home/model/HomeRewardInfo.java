/*
 * Maps a reward-list JSON response onto plain Gson-annotated classes. RewardData holds a page
 * head, status-grouped activity cards, web cards, two blocks built from NewDriverActivity, a
 * sort-weight object and a banner list. Head, CardGroup, Activity and RewardCard implement Item,
 * each returning itself from getData with its own fixed view type, so one list can hold them side
 * by side. Several string fields are turned into small int codes when asked for: group state,
 * activity template, status, progress template and reward kind. After parsing, callers can run
 * Head.withDefaults, CardGroup.withLocalizedTitle and NewDriverActivity.applyDefaults, which fill
 * missing titles in place and read resources through DriverApp.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.business.api.DriverApp;
import com.didi.sdk.business.view.banner.HhBannerView;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.home.component.mainview.MainViewItems.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * The type argument RewardData matches the "data" object of the two embedded JSON strings, whose
 * top level also carries errno and errmsg. Both strings have a head, a banner_card and two
 * card_groups whose status_value is "ing" and "pre"; SAMPLE_JSON_ACTIVITIES adds sort_weight and
 * gives banner_card as an array of image, link and linkType objects. In both, the activity titled
 * 活动标题666 has neither progress_data nor now_reward, and 活动标题999 has no progress_data, so after
 * parsing those Activity fields are null and any reader must check them first.
 */
public class HomeRewardInfo extends HomeResponse<HomeRewardInfo.RewardData> {
    /**
     * Public int constant that other code can compare against; changing the number changes it for
     * every place that uses the constant, so keep it in step with them.
     */
    public static final int REWARD_REQUEST_CODE = 22246;

    /**
     * Sample response with a single banner object.
     */
    static String SAMPLE_JSON_NEWCOMER =
            "{\n"
                    + "    \"errno\": 0,\n"
                    + "    \"errmsg\": \"\",\n"
                    + "    \"data\": {\n"
                    + "        \"head\": {\n"
                    + "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n"
                    + "            \"jump_text\": \"全部\",\n"
                    + "            \"title\": \"奖励活动(测试)\"\n"
                    + "        },\n"
                    + "        \"banner_card\": {\n"
                    + "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n"
                    + "            \"image_url\": \"http://hbimg.b0.upaiyun.com/55d8ca2ab31baf0ebc59a72d22d05b39f37e0d5ab2bd-UnHHwh_fw658\"\n"
                    + "        },\n"
                    + "        \"card_groups\": [\n"
                    + "            {\n"
                    + "                \"status_text\": \"进行中...（测试）\",\n"
                    + "                \"status_value\": \"ing\",\n"
                    + "                \"list\": [\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题111\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成11单，活动奖励11元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"进行中\",\n"
                    + "                            \"value\": \"ing\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题222\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成22单，活动奖励22元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"texts\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 1,\n"
                    + "                            \"text\": \"可以参加\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"point\",\n"
                    + "                            \"unit_text\": \"积分\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题333\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成33单，活动奖励33元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"已结束\",\n"
                    + "                            \"value\": \"end\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                            \"desc\": \"已达成目标\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题444\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"进行中\",\n"
                    + "                            \"value\": \"ing\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.04\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.05\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.06\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.07\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.08\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.09\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 1,\n"
                    + "                            \"text\": \"可以参加\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题555\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成5单，活动奖励55元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"已结束\",\n"
                    + "                            \"value\": \"end\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题666\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    }\n"
                    + "                ]\n"
                    + "            },\n"
                    + "            {\n"
                    + "                \"status_text\": \"待开始\",\n"
                    + "                \"status_value\": \"pre\",\n"
                    + "                \"list\": [\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题777\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成7单，活动奖励77元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题888\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成8单，活动奖励88元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题999\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成9单，活动奖励99元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    }\n"
                    + "                ]\n"
                    + "            }\n"
                    + "        ]\n"
                    + "    }\n"
                    + "}";

    /**
     * Sample response with sort weights and a list of banners.
     */
    static String SAMPLE_JSON_ACTIVITIES =
            "{\n"
                    + "    \"errno\": 0,\n"
                    + "    \"errmsg\": \"\",\n"
                    + "    \"data\": {\n"
                    + "        \"head\": {\n"
                    + "            \"jump_url\": \"https://xxx/abc?some_key=some_value...\",\n"
                    + "            \"jump_text\": \"全部\",\n"
                    + "            \"title\": \"奖励活动(测试)\"\n"
                    + "        },\n"
                    + "        \"sort_weight\": {\n"
                    + "                            \"head\": 10,\n"
                    + "                            \"card_groups\": 9,\n"
                    + "                            \"banner_card\": 2,\n"
                    + "                            \"broadcast\": 0\n"
                    + "        },\n"
                    + "        \"banner_card\": [\n"
                    + "                                {\n"
                    + "                                       \"image\": \"https://static.example/static/kfpub/2961/司机端首页10元.png\",\n"
                    + "                                       \"link\": \"https://www.company.example\",\n"
                    + "                                       \"linkType\": \"h5\"\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                       \"image\": \"https://static.example/static/kfpub/2961/无按钮司机端首页.png\",\n"
                    + "                                       \"link\": \"https://www.baidu.com\",\n"
                    + "                                       \"linkType\": \"applets\"\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                       \"image\": \"https://static.example/static/kfpub/2961/天天领现金司机端首页.png\",\n"
                    + "                                       \"link\": \"https://www.baidu.com\",\n"
                    + "                                       \"linkType\": \"h5\"\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "        \"card_groups\": [\n"
                    + "            {\n"
                    + "                \"status_text\": \"进行中...（测试）\",\n"
                    + "                \"status_value\": \"ing\",\n"
                    + "                \"list\": [\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题111\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成11单，活动奖励11元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"进行中\",\n"
                    + "                            \"value\": \"ing\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题222\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成22单，活动奖励22元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"texts\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 1,\n"
                    + "                            \"text\": \"可以参加\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"point\",\n"
                    + "                            \"unit_text\": \"积分\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题333\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成33单，活动奖励33元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"已结束\",\n"
                    + "                            \"value\": \"end\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"

                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                            \"desc\": \"已达成目标\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题444\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成4单，活动奖励4元，完成44单，活动奖励44元哈哈哈哈哈哈哈哈哈哈哈哈哈哈哈\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"进行中\",\n"
                    + "                            \"value\": \"ing\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.04\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.05\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.06\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.07\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.08\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.09\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 1,\n"
                    + "                            \"text\": \"可以参加\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题555\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成5单，活动奖励55元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"已结束\",\n"
                    + "                            \"value\": \"end\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题666\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成6单，活动奖励666wesdjfirutyhiyu非你不就是死活\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    }\n"
                    + "                ]\n"
                    + "            },\n"
                    + "            {\n"
                    + "                \"status_text\": \"待开始\",\n"
                    + "                \"status_value\": \"pre\",\n"
                    + "                \"list\": [\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题777\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成7单，活动奖励77元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"http://img.sccnn.com/bimg/338/25635.jpg\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题888\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成8单，活动奖励88元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"progress_data\": {\n"
                    + "                            \"tpl\": \"sign_in\",\n"
                    + "                            \"dates\": [\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.02\",\n"
                    + "                                    \"status\": 0\n"
                    + "                                },\n"
                    + "                                {\n"
                    + "                                    \"text\": \"12.03\",\n"
                    + "                                    \"status\": 1\n"
                    + "                                }\n"
                    + "                            ],\n"
                    + "                            \"texts\": [\n"
                    + "                               \"完成进度5/5单\"\n"
                    + "                            ]\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    },\n"
                    + "                    {\n"
                    + "                        \"title\": \"活动标题999\",\n"
                    + "                        \"icon_url\": \"http://b-ssl.duitang.com/uploads/item/201707/24/20170724111940_ckKW2.thumb.700_0.jpeg\",\n"
                    + "                        \"desc_text\": \"完成9单，活动奖励99元\",\n"
                    + "                        \"card_type\": \"\",\n"
                    + "                        \"status_info\": {\n"
                    + "                            \"text\": \"即将开始\",\n"
                    + "                            \"value\": \"pre\"\n"
                    + "                        },\n"
                    + "                        \"join_condition\": {\n"
                    + "                            \"status\": 0,\n"
                    + "                            \"text\": \"暂不符合参与条件\"\n"
                    + "                        },\n"
                    + "                        \"now_reward\": {\n"
                    + "                            \"icon_url\": \"\",\n"
                    + "                            \"desc\": \"已累积\",\n"
                    + "                            \"type\": \"cash\",\n"
                    + "                            \"unit_text\": \"元\",\n"
                    + "                            \"amount\": \"60.2\"\n"
                    + "                        },\n"
                    + "                        \"time_info\": {\n"
                    + "                            \"full_time_text\": \"活动时间 2019.01.02 - 2019.02.03...\",\n"
                    + "                            \"short_time_text\": \"15:00:00结束\"\n"
                    + "                        },\n"
                    + "                        \"biz_external\": {\n"
                    + "                            \"jump_url\": \"www.xx.com?activity_id=253&some_key=some_value\",\n"
                    + "                            \"finish_pic_url\": \"\"\n"
                    + "                        }\n"
                    + "                    }\n"
                    + "                ]\n"
                    + "            }\n"
                    + "        ]\n"
                    + "    }\n"
                    + "}";

    /**
     * Returns the same instance, not a copy, already typed as HomeRewardInfo, so a caller holding
     * it through the generic HomeResponse type gets the concrete class without a cast.
     */
    public HomeRewardInfo self() {
        return this;
    }

    /**
     * Plain holder filled by Gson from JSON keys; it has no constructor logic and no validation.
     * Any field whose key is missing from the response stays null, so every reader must handle a
     * null head, a null list or a null sort weight. Nothing here fills defaults by itself: the
     * helpers on Head, CardGroup and NewDriverActivity must be called explicitly after parsing.
     */
    public static class RewardData {
        /**
         * Read from "banner_card" as a list of Banner; in SAMPLE_JSON_ACTIVITIES that is an array
         * of three objects with image, link and linkType keys, and the list keeps the JSON order.
         */
        @SerializedName("banner_card")
        public List<Banner> banners;

        /**
         * May be null when the response has no "head"; Head.withDefaults accepts null and returns
         * a Head with a title, so passing this field through it gives callers a non-null value.
         */
        @SerializedName("head")
        public Head head;//页头
        /**
         * Each group carries its own status_value; CardGroup.withLocalizedTitle returns null for a
         * group whose state is neither "ing" nor "pre", and isEmptyGroup reports such a group as
         * empty, so the list can shrink once filtered.
         */
        @SerializedName("card_groups")
        public List<CardGroup> cardGroups;//活动列表卡片
        /**
         * Read from "web_card"; RewardCard does not override equals, so two lists parsed from the
         * same JSON compare equal only when they hold the very same card objects.
         */
        @SerializedName("web_card")
        public List<RewardCard> rewardCards;//运营卡片
        /**
         * The JSON key is spelled "newcommer_activity" and must match the response exactly, or the
         * field stays null; applyDefaults on the result fills a missing header title and jump
         * text.
         */
        @SerializedName("newcommer_activity")
        public NewDriverActivity newDriverActivity;//新人活动
        /**
         * Each weight is a primitive int, so a weight missing from "sort_weight" reads as 0; in
         * SAMPLE_JSON_ACTIVITIES head is 10, card_groups 9, banner_card 2 and broadcast 0. The
         * whole field is null when the key is absent.
         */
        @SerializedName("sort_weight")
        public SortWeight sortWeight;
        /**
         * Reuses the NewDriverActivity shape, a head plus a "cards_list" of RewardCard, for every
         * entry of the "h5_card" array; each entry can be checked with isEmptyCards and completed
         * with applyDefaults.
         */
        @SerializedName("h5_card")
        public List<NewDriverActivity> h5CardArea;

        /**
         * Used both as RewardData.head and as NewDriverActivity.header, so the defaults applied by
         * withDefaults and by applyDefaults act on the same three fields.
         */
        public static final class Head implements Item {
            @SerializedName("title")
            public String title;
            @SerializedName("jump_url")
            public String jumpUrl;
            @SerializedName("jump_text")
            public String jumpText;

            /**
             * Compares title, jumpText and jumpUrl with Objects.equals, so two heads whose fields
             * are all null count as equal; the same three fields feed hashCode, keeping the equals
             * and hashCode contract.
             */
            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                // The instanceof test also returns false for a null argument, so no separate null
                // check is needed before the cast.
                if (!(object instanceof Head)) {
                    return false;
                }
                Head that = (Head) object;
                return Objects.equals(this.title, that.title)
                        && Objects.equals(this.jumpText, that.jumpText)
                        && Objects.equals(this.jumpUrl, that.jumpUrl);
            }

            @Override
            public int hashCode() {
                // Hashes the same three fields that equals compares; a field added to one method
                // must be added to the other or hash-based collections will misplace heads.
                return Objects.hash(title, jumpText, jumpUrl);
            }

            @Override
            public String toString() {
                // Prints all three fields with quotes around them, so a null field shows as 'null'
                // and an empty one as ''.
                return "Head{"
                        + "title='" + title + '\''
                        + ", jumpText='" + jumpText + '\''
                        + ", jumpUrl='" + jumpUrl + '\''
                        + '}';
            }

            @Override
            public int getViewType() {
                // Fixed view type for a head item; in this class Head returns 7, CardGroup 8,
                // Activity 9 and RewardCard 10, so each Item kind has a distinct number.
                return 7;
            }

            @Override
            public Object getData() {
                // Hands out this same mutable object, so any change a consumer makes through the
                // returned value is seen by every other holder of the head.
                return this;
            }

            /**
             * Never returns null: a null argument is replaced by a fresh Head, otherwise the
             * passed object itself is changed and returned. Only the title is filled; jumpUrl and
             * jumpText are left as parsed, unlike NewDriverActivity.applyDefaults, which also
             * fills jumpText.
             */
            public static Head withDefaults(Head head) {
                if (head == null) {
                    head = new Head();
                }
                // A title that CountDownFormatter.isEmpty reports as empty is replaced; any other
                // title, even one of spaces, is kept as the server sent it.
                if (CountDownFormatter.isEmpty((CharSequence) head.title)) {
                    // Looks the text up through DriverApp's context at call time, so
                    // DriverApp.getInstance() must already return a usable context, and the string
                    // follows that context's resource configuration.
                    head.title = DriverApp.getInstance().getContext().getString(R.string.reward_list_header_title);
                }

                return head;
            }
        }

        /**
         * A titled group of activities that share one status; the status string is mapped to an
         * int state on first use and cached in bizState.
         */
        public static final class CardGroup implements Item {
            /**
             * These three codes are what computeState returns; they have the same values as the
             * codes of Activity.Status, but the two classes map their strings separately.
             */
            public static final int STATE_UNKNOWN = 0;
            public static final int STATE_ONGOING = 1;
            public static final int STATE_PRE = 2;
            public static final String TYPE_T = "t";

            private static final String STATUS_ONGOING_VALUE = "ing";
            private static final String STATUS_PRE_VALUE = "pre";

            /**
             * Read from "status_text"; when it is empty, withLocalizedTitle overwrites it with a
             * resource string chosen by the group state.
             */
            @SerializedName("status_text")
            public String title;

            /**
             * Private and never assigned in this class, so only Gson sets it, from "status_value";
             * computeState reads it once and caches the result.
             */
            @SerializedName("status_value")
            private String type;

            /**
             * Activities of the group in JSON order; in the embedded JSON the "ing" group holds
             * six and the "pre" group three. A null or empty list makes isEmptyGroup return true.
             */
            @SerializedName("list")
            public List<Activity> list;

            /**
             * lazy-computed. {@link #computeState()}
             */
            private int bizState = -1;

            /**
             * bizState is left out, so a group that has already computed its state equals an
             * otherwise identical group that has not.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof CardGroup)) {
                    return false;
                }
                CardGroup group = (CardGroup) o;
                // The list comparison delegates to List.equals, which compares Activity objects
                // one by one in order with Activity.equals, so the same activities in a different
                // order make the groups unequal.
                return Objects.equals(title, group.title) &&
                        Objects.equals(type, group.type) &&
                        Objects.equals(list, group.list);
            }

            @Override
            public int hashCode() {
                // Hashes the same three fields as equals, title, type and list, in that order;
                // bizState is excluded here too.
                return Objects.hash(title, type, list);
            }

            @Override
            public String toString() {
                // bizState prints as -1 until computeState has run at least once, which is how to
                // tell from a log whether the state was ever evaluated.
                return "Group{" +
                        "title='" + title + '\'' +
                        ", type='" + type + '\'' +
                        ", list=" + list +
                        ", bizState=" + bizState +
                        '}';
            }

            @Override
            public int getViewType() {
                // View type 8 marks a group row among the Item kinds of this class.
                return 8;
            }

            @Override
            public Object getData() {
                // Returns the group itself, so a consumer that changes title through it changes
                // the shared object.
                return this;
            }

            /**
             * @return 1 when "ing", 2 when "pre", 0 otherwise.
             */
            private int computeState() {
                // -1 marks "not computed yet"; every computed value is 0, 1 or 2, never -1, so the
                // mapping runs once. Example: status_value "end" gives 0, which is cached and
                // reused on later calls.
                if (bizState == -1) {
                    // Maps "ing" to STATE_ONGOING (1), "pre" to STATE_PRE (2), and any other value
                    // to STATE_UNKNOWN (0); a null type also gives 0, because equals is called on
                    // the literal.
                    bizState = ("ing".equals(type)) ? STATE_ONGOING : ("pre".equals(type) ? STATE_PRE : STATE_UNKNOWN);
                }
                return bizState;
            }

            /**
             * Checks whether the activity group contains any activity items.
             * <p>
             * If the group state is unknown, it should be regarded as empty.
             */
            public boolean isEmptyGroup() {
                // The || short-circuits, so with a null or empty list the state is never computed.
                // Example: a "pre" group with three activities is not empty, while an "end" group
                // with activities is empty.
                return list == null || list.isEmpty() || computeState() == STATE_UNKNOWN;
            }

            /**
             * Adds default title for the group
             *
             * @param src the group
             * @return {@code null} if the group is null or its type is unknown.
             */
            public static CardGroup withLocalizedTitle(CardGroup src) {
                // A null group and a group of unknown state both fall through to return null; the
                // second computeState call below is served from the cache.
                if (src != null && src.computeState() != STATE_UNKNOWN) {
                    // A title that the server already sent is kept; only an empty one is replaced.
                    if (CountDownFormatter.isEmpty((CharSequence) src.title)) {
                        // Only states 1 and 2 get here, so the ternary picks the "on going" text
                        // for 1 and the "about to start" text for 2.
                        int textResId = (src.computeState() == STATE_ONGOING) ? R.string.reward_status_on_going : R.string.reward_status_about_to_start;
                        // Writes the localized text into src itself, so the change is visible to
                        // every holder of this group; DriverApp.getInstance() must return a usable
                        // context when this runs.
                        src.title = DriverApp.getInstance().getContext().getResources().getString(textResId);
                    }
                    return src;
                }
                // Callers must be ready for null and drop the group, since a group of unknown
                // state has no title to give.
                return null;
            }

            /**
             * One activity card inside a group; its nested types hold status, progress, join
             * condition, reward, time text and link data, and any of them is null when its key is
             * absent.
             */
            public static final class Activity implements Item {
                /**
                 * Template codes derived from {@link #type}.
                 */
                public static final int TPL_DEFAULT_CODE = 1;
                /**
                 * getTplCode returns this for a card_type equal to "sign_in" and TPL_DEFAULT_CODE
                 * (1) for anything else.
                 */
                public static final int TPL_SIGN_IN_CODE = 2;
                private static final String TPL_DEFAULT = "default";
                private static final String TPL_SIGN_IN = "sign_in";
                /**
                 * Read from "activity_tpl_type"; the embedded JSON lacks this key, so it parses as
                 * null there. It takes part in equals and hashCode.
                 */
                @SerializedName("activity_tpl_type")
                public String activityType;
                /**
                 * Read from "activity_id"; absent in the embedded JSON, where the id appears only
                 * inside the bizInfo jump_url query text, which nothing here parses.
                 */
                @SerializedName("activity_id")
                public String activityId;
                /**
                 * Read from "activity_display_type"; stored as text, compared in equals and not
                 * interpreted by any method of this class.
                 */
                @SerializedName("activity_display_type")
                public String activityDisplayType;
                /**
                 * Private and set only by Gson from "card_type"; getTplCode is its only reader
                 * besides equals, hashCode and toString. The embedded JSON always sends an empty
                 * string here.
                 */
                @SerializedName("card_type")
                private String type;
                /**
                 * Note the mapping: the JSON "title" lands in typeText, while the field named
                 * title below holds "desc_text". Keep this in mind when matching fields to the
                 * response.
                 */
                @SerializedName("title")
                public String typeText;
                /**
                 * Read from "icon_url", the activity's icon address; the embedded JSON gives the
                 * same address for every activity.
                 */
                @SerializedName("icon_url")
                public String typeIconUrl;
                @SerializedName("desc_text")
                public String title;//card title

                /**
                 * Null when "status_info" is absent; its getStateCode turns the value into 0, 1 or
                 * 2.
                 */
                @SerializedName("status_info")
                public Status status;
                /**
                 * Null when "progress_data" is absent, as for activities 666 and 999 in the
                 * embedded JSON, so progress.getTplCode must be guarded.
                 */
                @SerializedName("progress_data")
                public Progress progress;
                /**
                 * Holds an int status and a text; in the embedded JSON the status is 1 for
                 * activities 222 and 444 and 0 for the rest.
                 */
                @SerializedName("join_condition")
                public JoinCondition joinCondition;

                /**
                 * Null when "now_reward" is absent, as for activity 666 in the embedded JSON;
                 * getRewardCode then cannot be called.
                 */
                @SerializedName("now_reward")
                public Reward reward;

                /**
                 * Read from "time_info", which carries both a long and a short time text.
                 */
                @SerializedName("time_info")
                public DateInfo date;

                /**
                 * Source of getJumpUrl; when "biz_external" is absent, getJumpUrl returns null
                 * instead of throwing.
                 */
                @SerializedName("biz_external")
                public BizInfo bizInfo;
                /**
                 * Read from "display_id"; compared in equals and printed by toString.
                 */
                @SerializedName("display_id")
                public String displayId;
                /**
                 * Read from "order_type"; this is the only field of Activity left out of equals,
                 * hashCode and toString.
                 */
                @SerializedName("order_type")
                public String orderType;

                /**
                 * lazy-computed. {@link #getTplCode()}
                 */
                private int cachedTplCode = -1;

                /**
                 * Compares this activity's card_type, not progress_data.tpl, with the "sign_in"
                 * constant of Progress. Example: activity 111 has card_type "" and tpl "sign_in",
                 * so this returns 1 while progress.getTplCode() returns 2; the two codes can
                 * differ for the same activity.
                 */
                public int getTplCode() {
                    if (cachedTplCode == -1) {
                        // The result is 1 or 2, never -1, so after the first call the cache is
                        // always used; since type is set only by Gson, the cached code stays in
                        // line with it.
                        cachedTplCode = (Progress.TPL_SIGN_IN.equals(type)) ? TPL_SIGN_IN_CODE : TPL_DEFAULT_CODE;
                    }
                    return cachedTplCode;
                }

                /**
                 * Null-tolerant shortcut to bizInfo.jumpUrl: returns null when bizInfo is null and
                 * otherwise the parsed URL, which may itself be null.
                 */
                public String getJumpUrl() {
                    // Reads the field once into a local, so the null check and the dereference
                    // below see the same object even if the field is reassigned in between.
                    BizInfo bizInfo = this.bizInfo;
                    return bizInfo != null ? bizInfo.jumpUrl : null;
                }

                /**
                 * All fields except orderType and cachedTplCode are compared; nested objects use
                 * their own equals, so two activities with equal status, progress and reward
                 * content are equal even when they are different objects.
                 */
                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof Activity)) {
                        return false;
                    }
                    Activity activity = (Activity) o;
                    // cachedTplCode is left out of equality and hashing, because it is derived
                    // from type and computed lazily.
                    return Objects.equals(activityId, activity.activityId) &&
                            Objects.equals(displayId, activity.displayId) &&
                            Objects.equals(activityType, activity.activityType) &&
                            Objects.equals(activityDisplayType, activity.activityDisplayType) &&
                            Objects.equals(type, activity.type) &&
                            Objects.equals(typeText, activity.typeText) &&
                            Objects.equals(typeIconUrl, activity.typeIconUrl) &&
                            Objects.equals(title, activity.title) &&
                            Objects.equals(status, activity.status) &&
                            Objects.equals(progress, activity.progress) &&
                            Objects.equals(joinCondition, activity.joinCondition) &&
                            Objects.equals(reward, activity.reward) &&
                            Objects.equals(date, activity.date) &&
                            Objects.equals(bizInfo, activity.bizInfo);
                }

                @Override
                public int hashCode() {
                    // Hashes the same fourteen fields that equals compares; when a field is added
                    // to equals it must be added here too.
                    return Objects.hash(activityId, displayId, activityType, activityDisplayType, type,
                            typeText, typeIconUrl, title, status, progress, joinCondition, reward, date, bizInfo);
                }

                @Override
                public String toString() {
                    // typeValue shows cachedTplCode, which prints -1 until getTplCode has been
                    // called, so a log line does not always show the template code.
                    return "Item{" +
                            "activityId='" + activityId + '\'' +
                            ", displayId='" + displayId + '\'' +
                            ", activityType='" + activityType + '\'' +
                            ", activityDisplayType='" + activityDisplayType + '\'' +
                            ", type='" + type + '\'' +
                            ", typeValue=" + cachedTplCode +
                            ", typeText='" + typeText + '\'' +
                            ", typeIconUrl='" + typeIconUrl + '\'' +
                            ", title='" + title + '\'' +
                            ", status=" + status +
                            ", progress=" + progress +
                            ", joinCondition=" + joinCondition +
                            ", reward=" + reward +
                            ", date=" + date +
                            ", bizInfo=" + bizInfo +
                            '}';
                }

                @Override
                public int getViewType() {
                    // View type 9 marks an activity row among the Item kinds of this class.
                    return 9;
                }

                @Override
                public Object getData() {
                    // Returns the activity itself, shared with the group's list, so changes made
                    // through it show in the group as well.
                    return this;
                }

                /**
                 * Status label of one activity: a display text plus a private value string mapped
                 * to a state code on each call.
                 */
                public static final class Status {
                    /**
                     * Same numbers as the CardGroup state codes; getStateCode returns only these
                     * three values.
                     */
                    public static final int STATE_UNKNOWN = 0;
                    public static final int STATE_ONGOING = 1;
                    public static final int STATE_PRE = 2;

                    /**
                     * Display text sent by the server; no method here changes or fills it.
                     */
                    @SerializedName("text")
                    public String text;

                    /**
                     * VALUE_ONGOING and VALUE_PRE are the strings getStateCode checks; "end" is
                     * not checked there, so it gives STATE_UNKNOWN.
                     */
                    private static final String VALUE_ONGOING = "ing";
                    private static final String VALUE_PRE = "pre";
                    private static final String VALUE_END = "end";

                    /**
                     * Private and set only by Gson from "value"; read by getStateCode, equals,
                     * hashCode and toString.
                     */
                    @SerializedName("value")
                    private String type;

                    /**
                     * Computed on each call, with no cache. Examples: "ing" gives 1, "pre" gives
                     * 2, while "end", an unknown string and null all give 0, because equals is
                     * called on the constant.
                     */
                    public int getStateCode() {
                        return (VALUE_ONGOING.equals(type))
                                ? STATE_ONGOING
                                : (VALUE_PRE.equals(type) ? STATE_PRE : STATE_UNKNOWN);
                    }

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof Status)) {
                            return false;
                        }

                        Status status = (Status) o;
                        // Compares both the display text and the raw value, so two statuses with
                        // the same value but different wording are unequal.
                        return Objects.equals(text, status.text) &&
                                Objects.equals(type, status.type);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes text and type, the two fields equals compares.
                        return Objects.hash(text, type);
                    }

                    @Override
                    public String toString() {
                        // Prints the raw value string, not the state code.
                        return "Status{" +
                                "text='" + text + '\'' +
                                ", type='" + type + '\'' +
                                '}';
                    }
                }

                /**
                 * Activity progress
                 */
                public static final class Progress {
                    /**
                     * Private and set only by Gson from "tpl"; read by getTplCode.
                     */
                    @SerializedName("tpl")
                    private String type; // "sign_in": 2, otherwise 1

                    /**
                     * Display lines for the progress; each activity in the embedded JSON sends one
                     * line. Null when "texts" is absent.
                     */
                    @SerializedName("texts")
                    public List<String> texts;

                    /**
                     * Per-day entries in JSON order; the embedded JSON sends between two and
                     * eight, and their labels can repeat, so the label is not a unique key.
                     */
                    @SerializedName("dates")
                    public List<DateItem> dates;

                    /**
                     * Also read by Activity.getTplCode, which compares card_type with it; changing
                     * this string changes both template codes.
                     */
                    private static final String TPL_SIGN_IN = "sign_in";
                    public static final int SIGN_IN_CODE = 2;
                    /**
                     * getTplCode never compares against TPL_TEXTS: any tpl other than "sign_in"
                     * gives TEXTS_CODE.
                     */
                    private static final String TPL_TEXTS = "texts";
                    public static final int TEXTS_CODE = 1;

                    /**
                     * Examples: tpl "texts" (activity 222) gives 1, "sign_in" gives 2, and a
                     * missing tpl gives 1, because equals is called on the constant.
                     */
                    public int getTplCode() {
                        return TPL_SIGN_IN.equals(type) ? SIGN_IN_CODE : TEXTS_CODE;
                    }

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof Progress)) {
                            return false;
                        }

                        Progress progress = (Progress) o;
                        // Compares tpl, texts and dates; the lists use List.equals, so element
                        // order matters and DateItem.equals is applied to each pair.
                        return Objects.equals(type, progress.type) &&
                                Objects.equals(texts, progress.texts) &&
                                Objects.equals(dates, progress.dates);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes the same three fields as equals.
                        return Objects.hash(type, texts, dates);
                    }

                    @Override
                    public String toString() {
                        // Prints the raw tpl string, not the code from getTplCode.
                        return "Progress{" +
                                "type='" + type + '\'' +
                                ", texts=" + texts +
                                ", dates=" + dates +
                                '}';
                    }

                    /**
                     * One day in a sign-in progress: an int status and a short label text.
                     */
                    public static final class DateItem {
                        /**
                         * The int values the status field can take; the embedded JSON uses only 0
                         * and 1.
                         */
                        public static final int STATUS_PENDING = 0;
                        public static final int STATUS_DONE = 1;
                        public static final int STATUS_SKIPPED = 2;

                        /**
                         * A primitive int, so a missing "status" key reads as 0, STATUS_PENDING.
                         */
                        @SerializedName("status")
                        public int type;

                        /**
                         * Short label shown for the day; the embedded JSON repeats the same label
                         * across entries, so do not use it to tell entries apart.
                         */
                        @SerializedName("text")
                        public String text;

                        @Override
                        public boolean equals(Object o) {
                            if (this == o) {
                                return true;
                            }
                            if (!(o instanceof DateItem)) {
                                return false;
                            }
                            DateItem dateItem = (DateItem) o;
                            // The int is compared with ==, the text with Objects.equals, so two
                            // entries with null text and the same status are equal.
                            return type == dateItem.type &&
                                    Objects.equals(text, dateItem.text);
                        }

                        @Override
                        public int hashCode() {
                            // Objects.hash boxes the int; the fields match equals.
                            return Objects.hash(type, text);
                        }

                        @Override
                        public String toString() {
                            // Starts with "Date{" like DateInfo.toString, so a log line is told
                            // apart only by its field names: type and text here.
                            return "Date{" +
                                    "type=" + type +
                                    ", text='" + text + '\'' +
                                    '}';
                        }
                    }
                }

                /**
                 * 是否满足参与条件
                 */
                public static final class JoinCondition {
                    /**
                     * JOIN_DENIED is 0, which is also what a missing "status" key parses to, so an
                     * absent value reads as denied.
                     */
                    public static final int JOIN_DENIED = 0;
                    public static final int JOIN_ALLOWED = 1;
                    // transferred as an integer
                    @SerializedName("status")
                    public int type;
                    /**
                     * Explanation text shown with the condition; it does not affect the int.
                     */
                    @SerializedName("text")
                    public String text;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof JoinCondition)) {
                            return false;
                        }

                        JoinCondition that = (JoinCondition) o;
                        // Compares the int status with == and the text with Objects.equals.
                        return type == that.type &&
                                Objects.equals(text, that.text);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes type and text, the fields equals compares.
                        return Objects.hash(type, text);
                    }

                    @Override
                    public String toString() {
                        // Prints the raw int, 0 or 1 in the embedded JSON.
                        return "JoinCondition{" +
                                "type=" + type +
                                ", text='" + text + '\'' +
                                '}';
                    }
                }

                /**
                 * Describes points or cash as a reward
                 */
                public static final class Reward {
                    /**
                     * getRewardCode returns only these two values.
                     */
                    public static final int POINT_CODE = 0;
                    public static final int CASH_CODE = 1;
                    /**
                     * Only TYPE_CASH is compared in getRewardCode; TYPE_POINT matches the default
                     * branch, as does any other string.
                     */
                    private static final String TYPE_POINT = "point";
                    private static final String TYPE_CASH = "cash";

                    /**
                     * The code maps this field from the JSON key "status", or from "type", which
                     * is where the sample responses carry the reward kind. This field is read only
                     * by getRewardCode().
                     */
                    @SerializedName(value = "status", alternate = {"type"})
                    private String type;

                    /**
                     * Icon for the reward; in the embedded JSON it is empty for all but activity
                     * 333.
                     */
                    @SerializedName("icon_url")
                    public String iconUrl;

                    @SerializedName("desc")     // e.g. 已累积
                    public String desc;

                    /**
                     * Kept as the server's text, not parsed into a number, so no rounding happens
                     * here; any arithmetic needs parsing by the caller.
                     */
                    @SerializedName("amount")    // 60.2
                    public String value;

                    /**
                     * Unit text sent alongside the amount; the embedded JSON sends a cash unit for
                     * "cash" and a points unit for "point".
                     */
                    @SerializedName("unit_text")
                    public String valueUnit;

                    /**
                     * "cash" gives CASH_CODE (1); "point", any other string and null all give
                     * POINT_CODE (0). Example: activity 222 has type "point" and gets 0, activity
                     * 111 has "cash" and gets 1.
                     */
                    public int getRewardCode() {
                        return TYPE_CASH.equals(type) ? CASH_CODE : POINT_CODE;
                    }

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof Reward)) {
                            return false;
                        }

                        Reward reward = (Reward) o;
                        // Compares all five fields, including the raw type string.
                        return Objects.equals(type, reward.type) &&
                                Objects.equals(iconUrl, reward.iconUrl) &&
                                Objects.equals(desc, reward.desc) &&
                                Objects.equals(value, reward.value) &&
                                Objects.equals(valueUnit, reward.valueUnit);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes the same five fields as equals.
                        return Objects.hash(type, iconUrl, desc, value, valueUnit);
                    }

                    @Override
                    public String toString() {
                        // Prints the raw type string, not the code.
                        return "Reward{" +
                                "type='" + type + '\'' +
                                ", iconUrl='" + iconUrl + '\'' +
                                ", desc='" + desc + '\'' +
                                ", value='" + value + '\'' +
                                ", valueUnit='" + valueUnit + '\'' +
                                '}';
                    }
                }

                /**
                 * Time constraints on the activity
                 */
                public static final class DateInfo {
                    /**
                     * e.g. "活动时间 2019.01.02 - 2019.02.03 15：00：00"
                     */
                    @SerializedName("full_time_text")
                    public String activityTime;
                    /**
                     * e.g. "15：00：00结束"
                     */
                    @SerializedName("short_time_text")
                    public String activityStatusTime;

                    /**
                     * Compares both time texts as plain strings; nothing here parses them into
                     * times.
                     */
                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof DateInfo)) {
                            return false;
                        }
                        DateInfo dateInfo = (DateInfo) o;
                        return Objects.equals(activityTime, dateInfo.activityTime) &&
                                Objects.equals(activityStatusTime, dateInfo.activityStatusTime);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes the two fields equals compares.
                        return Objects.hash(activityTime, activityStatusTime);
                    }

                    @Override
                    public String toString() {
                        // Prints with the "Date{" prefix, which DateItem also uses.
                        return "Date{" +
                                "activityTime='" + activityTime + '\'' +
                                ", activityStatusTime='" + activityStatusTime + '\'' +
                                '}';
                    }
                }

                /**
                 * Link and picture data for an activity card, with three further strings; only
                 * jumpUrl and finishIconUrl take part in equality.
                 */
                public static final class BizInfo {
                    /**
                     * the link that a reward item should be redirected to when clicked
                     */
                    @SerializedName("jump_url")
                    public String jumpUrl;
                    /**
                     * Picture url for a finished activity
                     */
                    @SerializedName("finish_pic_url")
                    public String finishIconUrl;

                    /**
                     * Read from "reservation_tag"; not compared in equals, hashed or printed in
                     * toString, so two BizInfo objects differing only here are equal.
                     */
                    @SerializedName("reservation_tag")
                    public String reservation_tag;
                    /**
                     * Read from "reservation_background"; like reservation_tag, left out of
                     * equals, hashCode and toString.
                     */
                    @SerializedName("reservation_background")
                    public String reservation_background;
                    /**
                     * Read from "title_icon"; also left out of equals, hashCode and toString.
                     */
                    @SerializedName("title_icon")
                    public String title_icon;

                    @Override
                    public boolean equals(Object o) {
                        if (this == o) {
                            return true;
                        }
                        if (!(o instanceof BizInfo)) {
                            return false;
                        }
                        BizInfo bizInfo = (BizInfo) o;
                        // Compares only jumpUrl and finishIconUrl; the three reservation and title
                        // fields do not affect equality.
                        return Objects.equals(jumpUrl, bizInfo.jumpUrl) &&
                                Objects.equals(finishIconUrl, bizInfo.finishIconUrl);
                    }

                    @Override
                    public int hashCode() {
                        // Hashes the same two fields as equals, keeping equal objects with equal
                        // hashes.
                        return Objects.hash(jumpUrl, finishIconUrl);
                    }

                    @Override
                    public String toString() {
                        // Prints only the two compared fields, so the reservation and title fields
                        // do not show in logs.
                        return "BizInfo{" +
                                "jumpUrl='" + jumpUrl + '\'' +
                                ", finishIconUrl='" + finishIconUrl + '\'' +
                                '}';
                    }
                }
            }
        }

        /**
         * A web card with a content URL and a ratio; it overrides neither equals nor hashCode, so
         * comparisons use object identity, which also governs the list equality of
         * NewDriverActivity.
         */
        public static final class RewardCard implements Item {
            public static final String TYPE_U = "u";
            public static final String TYPE_R = "r";

            /**
             * Read from "content_url"; isContentEmpty checks it.
             */
            @SerializedName("content_url")
            public String contentUrl;
            /**
             * A primitive float, so a missing "card_ratio" key reads as 0.
             */
            @SerializedName("card_ratio")
            public float cardRatio;
            /**
             * Has no SerializedName, so Gson maps it by its field name "timestamp"; without that
             * key it stays 0.
             */
            public long timestamp;

            /**
             * Plain getter; returns the parsed URL, which can be null.
             */
            public String getContentUrl() {
                return contentUrl;
            }

            /**
             * Plain getter; returns 0 when the ratio was not sent.
             */
            public float getCardRatio() {
                return cardRatio;
            }

            /**
             * True when CountDownFormatter.isEmpty reports the URL empty; the card's ratio is not
             * considered.
             */
            public boolean isContentEmpty() {
                return CountDownFormatter.isEmpty((CharSequence) contentUrl);
            }

            @Override
            public int getViewType() {
                // View type 10 marks a web card among the Item kinds of this class.
                return 10;
            }

            @Override
            public Object getData() {
                // Returns the card itself, with no copy.
                return this;
            }
        }

        /**
         * 活动内容
         */
        public static final class NewDriverActivity {
            /**
             * Read from the "head" key of this object; applyDefaults creates it when absent.
             */
            @SerializedName("head")
            public Head header;
            /**
             * Read from "cards_list"; isEmptyCards reports null and empty alike.
             */
            @SerializedName("cards_list")
            public List<RewardCard> cards;

            /**
             * Compares header with Head.equals and cards with List.equals; since RewardCard uses
             * identity, two separately parsed card lists are unequal even when their content
             * matches.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof NewDriverActivity)) {
                    return false;
                }
                NewDriverActivity that = (NewDriverActivity) o;
                return Objects.equals(header, that.header) &&
                        Objects.equals(cards, that.cards);
            }

            @Override
            public int hashCode() {
                // Hashes header and cards; the card part depends on RewardCard's identity hash.
                return Objects.hash(header, cards);
            }

            @Override
            public String toString() {
                // Cards print with Object's default toString, as RewardCard does not override it.
                return "NewDriverActivity{" +
                        "header=" + header +
                        ", cards=" + cards +
                        '}';
            }

            /**
             * True for a null or empty card list, so callers can skip a block with nothing to show
             * before calling applyDefaults.
             */
            public boolean isEmptyCards() {
                return cards == null || cards.isEmpty();
            }

            /**
             * Changes this object in place and can be called again without further effect: a
             * second call finds every field already filled.
             */
            public void applyDefaults() {
                if (header == null) {
                    header = new Head();
                }
                // Fills the title from a fixed literal in the code, not from a resource as
                // Head.withDefaults does, so it does not follow the resource configuration.
                if (CountDownFormatter.isEmpty((CharSequence) header.title)) {
                    header.title = "新人活动";
                }

                // Jump text is set only when a jump URL exists and no text was sent. Example: URL
                // present, text null, gives the fixed text; URL empty leaves the text empty;
                // server text is always kept.
                if (!CountDownFormatter.isEmpty((CharSequence) header.jumpUrl) && CountDownFormatter.isEmpty((CharSequence) header.jumpText)) {
                    header.jumpText = "全部";
                }
            }
        }

        /**
         * 卡片排序权重
         */
        public static final class SortWeight implements SortableItem {
            /**
             * Primitive int weights; any key missing from "sort_weight" reads as 0, as broadcast
             * does in SAMPLE_JSON_ACTIVITIES.
             */
            @SerializedName("head")
            public int head;
            /**
             * Weight for the card groups; 9 in SAMPLE_JSON_ACTIVITIES, just below head at 10.
             */
            @SerializedName("card_groups")
            public int cardGroups;
            /**
             * Weight for the banners; 2 in SAMPLE_JSON_ACTIVITIES.
             */
            @SerializedName("banner_card")
            public int bannerCard;
            /**
             * Weight for a "broadcast" block; no field of RewardData holds such a block.
             */
            @SerializedName("broadcast")
            public int broadcast;

            /**
             * Plain getters over the four weights; they return the parsed ints, with 0 for any
             * missing key.
             */
            public int getHead() {
                return head;
            }

            public int getCardGroups() {
                return cardGroups;
            }

            public int getBannerCard() {
                return bannerCard;
            }

            public int getBroadcast() {
                return broadcast;
            }

            /**
             * Returns -1 whatever the parsed weights, so this object's own sort order does not
             * depend on them.
             */
            @Override
            public int getSortOrder() {
                return -1;
            }

            @Override
            public String getKey() {
                // Always the empty string, the same for every SortWeight instance.
                return "";
            }

            @Override
            public Object getPayload() {
                // Always null; this object carries no payload for its SortableItem role.
                return null;
            }
        }

        // banner item
        public static final class Banner implements HhBannerView.BannerData {
            /**
             * Read from "image"; getImageUrl returns it and hasImage tests it.
             */
            @SerializedName("image")
            public String imgUrl;

            /**
             * Read from "link"; the target opened for this banner.
             */
            @SerializedName("link")
            public String jumpUrl;

            /**
             * Read from the camel-case key "linkType"; SAMPLE_JSON_ACTIVITIES sends "h5" and
             * "applets", and nothing here maps these strings to codes.
             */
            @SerializedName("linkType")
            public String jumpUrlType;

            /**
             * Read from "click_tracks"; null when absent. It takes part in equals, hashCode and
             * toString.
             */
            @SerializedName("click_tracks")
            public ArrayList<String> clickTracks;

            /**
             * Read from "imp_tracks"; null when absent. It takes part in equals, hashCode and
             * toString.
             */
            @SerializedName("imp_tracks")
            public ArrayList<String> impTracks;

            /**
             * Free-form map from "log_data"; with Object values, Gson turns JSON numbers into
             * Double and nested objects into maps, so readers must cast with care.
             */
            @SerializedName("log_data")
            public HashMap<String, Object> logData;

            /**
             * Flag for a reported error
             */
            public boolean hasReportError = false;

            /**
             * Implements the HhBannerView.BannerData accessor by returning imgUrl unchanged, so it
             * can be null or empty; hasImage is the check to run first.
             */
            @Override
            public String getImageUrl() {
                return imgUrl;
            }

            public boolean hasImage() {
                // This returns false when imgUrl is null or empty.
                return !CountDownFormatter.isEmpty((CharSequence) imgUrl);
            }

            /**
             * hasReportError is left out, so flagging one banner does not change its equality with
             * a freshly parsed copy.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Banner)) {
                    return false;
                }
                Banner banner = (Banner) o;
                // The three lists and maps use their own equals, so content and element order both
                // count.
                return Objects.equals(imgUrl, banner.imgUrl) &&
                        Objects.equals(jumpUrl, banner.jumpUrl) &&
                        Objects.equals(jumpUrlType, banner.jumpUrlType) &&
                        Objects.equals(logData, banner.logData) &&
                        Objects.equals(impTracks, banner.impTracks) &&
                        Objects.equals(clickTracks, banner.clickTracks);
            }

            @Override
            public int hashCode() {
                // Hashes the same six fields as equals; hasReportError is excluded, so the flag
                // can change while the banner sits in a HashSet.
                return Objects.hash(imgUrl, jumpUrl, jumpUrlType, logData, impTracks, clickTracks);
            }

            @Override
            public String toString() {
                // Unlike equals and hashCode, this prints hasReportError, so logs show whether the
                // flag was set.
                return "Banner{" +
                        "imgUrl='" + imgUrl + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", jumpUrlType='" + jumpUrlType + '\'' +
                        ", logData=" + logData +
                        ", impTracks=" + impTracks +
                        ", clickTracks=" + clickTracks +
                        ", hasReportError=" + hasReportError +
                        '}';
            }
        }
    }
}
