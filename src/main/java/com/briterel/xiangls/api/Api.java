/*
 * Holds the server addresses the app calls, as public static strings built when the class loads.
 * Most endpoints join the main base URL with an index.php query that names module, controller and
 * action. The H5 page links add a path under html/ instead, and the comment-service endpoints sit
 * on a second base address. Some values end in an open query ('?' or '&aid=') or carry format
 * specifiers. That leaves parameters to be appended or filled in before a request is made.
 */
package com.briterel.xiangls.api;

/**
 * Every field is initialized in declaration order during class initialization, so each endpoint
 * copies the value URL or URL_COMMENT had at that moment. Assigning a new base address afterwards
 * leaves the existing endpoint strings unchanged. Some actions appear under two field names with
 * the same resulting address, such as the two homePage entries. Letter case in the m, c and a
 * query values differs between entries and is sent exactly as written.
 */
public class Api {


    /**
     * Debug is read only while URL is initialized: true picks the staging default and false the
     * service default. A set system property wins over both. Changing Debug after the class has
     * loaded has no effect on URL or on any endpoint built from it.
     */
    public static boolean Debug = false;
    // The system properties xiangls.api.url and xiangls.api.comment.url point the app at another server.
    public static String URL = System.getProperty("xiangls.api.url", Api.Debug ? "http://staging.example/" : "http://service.example/");

    /**
     * A separate base for the comment service, on its own port by default. Only the open_api
     * comment constants below are built from it; every other endpoint uses URL.
     */
    public static String URL_COMMENT = System.getProperty("xiangls.api.comment.url", "http://service.example:8087/");//评论

    //    0.头图
    public static String POSITIONLIST = URL + "index.php?m=Api&c=Ad&a=get_positionList";
    //    1.注册接口
    public static String USER = URL + "index.php?m=Api&c=User&a=reg";
    //    2.签到接口
    public static String SIGN = URL + "index.php?m=Api&c=User&a=user_sign";
    //    3.签到历史
    public static String SIGNLISHI = URL + "index.php?m=Api&c=User&a=user_sign_view";
    //    4.易盾接口
    public static String YIDUN = URL + "index.php?m=Api&c=api&a=loginservlet";
    //    5.搜索关键字
    public static String SEARCH_WORD = URL + "index.php?m=Api&c=Index&a=search_word";
    //    6.我的主页面
    public static String MAIN = URL + "index.php?m=Api&c=User&a=index";
    //    8.修改资料
    public static String UPDATEUSERINFO = URL + "index.php?m=Api&c=User&a=updateUserInfo";
    //    9.积分详情
    public static String JIFENXIANGQING = URL + "index.php?m=Api&c=User&a=points";
    //    10.下级
    public static String XIAJI = URL + "index.php?m=Api&c=User&a=user_first_lower";
    //    11.学员
    public static String XUEYUAN = URL + "index.php?m=Api&c=User&a=user_first_student";
    //    12.科目列表
    public static String TEACHERSUBJECT = URL + "index.php?m=Api&c=User&a=get_teacher_subject";
    //    13.分享页面的 分享人的资料
    public static String CODE_GET_USER = URL + "index.php?m=api&c=user&a=code_get_user";
    //    14.绑定下级
    public static String BIND_LOWER = URL + "index.php?m=Api&c=User&a=user_bind_lower";
    //    15.我的收藏
    public static String COLLECTION_SUBJECT = URL + "index.php?m=Api&c=User&a=get_collection_subject";
    //    20.查看密码是否正确
    public static String check_post_password = URL + "index.php?m=Api&c=subject&a=check_post_password";
    //    21.报名 提交用户信息
    public static String SIGN_UP = URL + "index.php?m=Api&c=Subject&a=sign_up";
    //    22.收藏接口
    public static String COLLECTION = URL + "index.php?m=Api&c=Subject&a=user_collection";
    //    23.学习班级
    public static String STUDY_CLASS = URL + "index.php?m=Api&c=Subject&a=study_class";
    //    24. 积分商城兑优惠券的积分
    public static String SUBJECT_POINTS = URL + "index.php?m=Api&c=user&a=my_subject_points";
    //    25.领取分享积分
    public static String SHARE_POINTS = URL + "index.php?m=Api&c=User&a=share_points";
    //    26.判断是否领取过积分
    public static String share_points_ok = URL + "index.php?m=Api&c=user&a=share_points_ok";
    //    27.我的积分,积分详情信息
    public static String POINTS_INFO = URL + "index.php?m=Api&c=user&a=points_info";
    //    28.领取优惠券
    public static String MY_POINTS_LIST = URL + "index.php?m=Api&c=user&a=my_points_list";
    //    29.提出申请-代课老师,推广大使,线下代理商
    public static String MEMBER = URL + "index.php?m=Api&c=User&a=member";
    //    30.视频列表
    public static String SUBJECT_LIST=URL+"index.php?m=Api&c=Video&a=Subject_list";
    //    31.我的学习记录
    public static String RECORDMEMBER = URL + "index.php?m=Api&c=User&a=recordMember";
    //    35.删除收藏
    public static String USER_COLLECTION_DEL = URL + "index.php?m=Api&c=Subject&a=user_collection_del";
    //    获取默认地址信息
    public static String GET_SHIPPING_INFO = URL + "index.php?m=Api&c=Subject&a=get_shipping_info";
    //    37.订单生成接口
    public static String BUY_GIVE_COUPON = URL + "index.php?m=Api&c=Subject&a=buy_give_coupon";
    //    38.购买优惠券
    public static String PAY_GIVE_COUPON = URL + "index.php?m=Api&c=PayWay&a=pay_give_coupon";
    //    39.验证手机号
    public static String IS_REG_MOBILE = URL + "index.php?m=Api&c=User&a=is_reg_mobile";
    //    40.验证短信验证码
    public static String CHECK_SMS = URL + "index.php?m=Api&c=User&a=check_sms";
    //    41.修改手机号码上一步
    public static String CHANGE_MOBILE_WKF = URL + "index.php?m=Api&c=user&a=change_mobile_wkf";
    //    42.短信接口
    public static String SEND = URL + "index.php?m=Api&c=SmsSend&a=send";
    //    43.修改手机号码
    public static String change_mobile = URL + "index.php?m=Api&c=user&a=change_mobile";
    //    44.升级会员申请页面
    public static String OPENUP_MEMBER_HTM = URL + "index.php?m=Api&c=User&a=openUp_member_html";
    //    45.升级会员支付
    public static String OPENUP_MEMBER_PAY = URL + "index.php?m=Api&c=User&a=openUp_member_pay";
    //    46.生成报名,打赏(支付宝)支付订单
    public static String BUY_PRODUCE_ORDERSN = URL + "index.php?m=Api&c=subject&a=buy_produce_orderSn";
    //    48.获取推荐课程
    public static String GET_QUICK_LIST = URL + "index.php?m=Api&c=Index&a=get_quick_list";
    //    49.返回支付方式和订单信息
    public static String SUBJECT_PAY_HTML = URL + "index.php?m=Api&c=subject&a=subject_pay_html";
    //    50.打赏分成
    public static String REWARD_TEACHER = URL + "index.php?m=Api&c=video&a=reward_teacher";
    //    51.获取区域列表
    public static String GETREGIONWKF = URL + "index.php?m=Api&c=Api&a=GetRegionWkf";
    //    52.获取商品红色区域资讯
    public static String GET_BLOCK = URL + "index.php?m=Api&c=Index&a=get_block";
    //    53.上传文件
    public static String FILE = URL + "index.php?m=Api&c=File&a=uploadImg";
    //    54.首页所有分类
    public static String HOME_CATE = URL + "index.php?m=Api&c=Index&a=homePage";
    //    55.游客模式首页
    public static String HOMEPAGE = URL + "index.php?m=Api&c=Index&a=homePage";
    //55.推广体系索引
    public static String series_list = URL + "index.php?m=Api&c=index&a=series_list";
    //    57.热门课程
    public static String HOT_SUBJECT = URL + "index.php?m=Api&c=Index&a=hot_subject";
    //    56.课程报名
    public static String MY_SUBJECT_SIGN = URL + "index.php?m=Api&c=Subject&a=my_subject_sign";
    //    58.个人中心的课程
    public static String subject_use_end = URL + "index.php?m=Api&c=Subject&a=subject_use_end";
    //    59.学习记录
    public static String USER_SUBJECT_LEARN = URL + "index.php?m=Api&c=Subject&a=user_subject_learn";
    //    60.删除学习记录
    public static String USER_SUBJECT_LEARN_DEL = URL + "index.php?m=Api&c=subject&a=user_subject_learn_del";
    //    61.课程详情里面添加学习记录
    public static String add_subject_learn = URL + "index.php?m=Api&c=subject&a=add_subject_learn";
    //    62.意见反馈
    public static String feedback=URL+"index.php?m=Api&c=User&a=feedback";
    //    63.检测版本更新
    public static String setting_version=URL+"index.php?m=Api&c=Index&a=update";
    //    64.获取启动页广告
    public static String splash_ad=URL + "index.php?m=Api&c=Ad&a=get_positionList&aid=";
    //    65.课程列表
    public static String SUBJECT = URL + "index.php?m=Api&c=Subject&a=index";
    //    66.课程分类和课程
    public static String get_classORsubject_list = URL + "index.php?m=Api&c=Subject&a=get_classORsubject_list";
    //    67.学分抵用 课程
    public static String use_pay_points = URL + "index.php?m=Api&c=Subject&a=use_pay_points";
    //    68.H5 获取验证
    public static String is_accountNumber = URL + "index.php?m=Api&c=api&a=is_accountNumber";
    //    69.H5 登录获取           极光token
    public static String registration = URL + "index.php?m=Api&c=user&a=registration";
    //    70.H5 获取极光极光token
    public static String registration_token = URL + "index.php?m=Api&c=user&a=registration_token";

    //    71.消息列表
    public static String messages = URL + "index.php?m=Api&c=User&a=message";
    //    72.修改消息读取状态
    public static String read_message = URL + "index.php?m=Api&c=User&a=read_message";
    //    73.清空消息过期消息
    public static String clear_message = URL + "index.php?m=Api&c=User&a=clear_message";
    //    74.解绑微信
    public static String mine_unbind = URL + "index.php?m=Api&c=User&a=unbundling";
    //    75.课程分享H5链接
    public static String h5_detail_content = URL + "html/content.html?";
    //76.班级分享H5链接
    public static String h5_class_about = URL + "html/class_content.html?";
    //77.领取优惠券H5链接
    public static String h5_getCoupons = URL + "html/index.html#/getCoupons?";
    //78.关于我们H5链接
    public static String h5_about = URL + "html/article.html?id=32";
    //79.功能说明H5链接
    public static String h5_funcStatement = URL + "html/index.html#/funcStatement";
    //80.帮助中心H5链接
    public static String h5_helpCenter = URL + "html/index.html#/helpCenter";
    //81.隐私政策H5链接
    public static String h5_privacyPolicy = URL + "html/index.html#/privacyPolicy";
    //82.服务协议H5链接
    public static String h5_serviceAgreement = URL + "html/index.html#/serviceAgreement";
    //83.活动通知
    public static String get_activity = URL + "index.php?m=Api&c=ad&a=get_activity";
    //84.分享地址
    public static String get_ConfigCentent = URL + "index.php?m=Api&c=Ad&a=get_ConfigCentent";
    //    添加班级评论
    public static String addclassing = URL + "index.php?m=Api&c=Comment&a=AddClassing";
    //85.物流班级学员搜索
    public static String search_student_list =  URL + "index.php?m=Api&c=user&a=search_student_list";
    //85.物流我的班级
    public static String my_student_list =  URL + "index.php?m=Api&c=user&a=my_student_list";
    /**
     * Built from URL like the entries above, so the system-property override of the main base
     * address applies here too.
     */
    public static String number_sure =  URL + "index.php?m=Api&c=user&a=number_sure";
    //85.01积分抵优惠券
    public static String start_number_points =  URL + "index.php?m=Api&c=user&a=start_number_points";
    //学习班级音频
    public static String study_class_read_mp3 =  URL + "index.php?m=Api&c=Subject&a=study_class_read_mp3";

    /**
     * Comment endpoints take their paths relative to URL_COMMENT, so setting
     * xiangls.api.comment.url moves all four of them together.
     */
    public static String comment_topic = URL_COMMENT + "open_api/comment/topic";
    /**
     * A template for String.format with positional specifiers. Arguments fill module, obj_id,
     * page, limit and userid in that order, and page and limit must be integers, since %d rejects
     * other types with an IllegalFormatConversionException. Example: format(comment_topic_page,
     * "class", "12", 1, 20, "7") ends in module=class&obj_id=12&page=1&limit=20&userid=7.
     */
    public static String comment_topic_page = URL_COMMENT + "open_api/comment/topic/page?module=%1$s&obj_id=%2$s&page=%3$d&limit=%4$d&userid=%5$s";
    /**
     * A plain address with no placeholders; unlike comment_topic_page it needs no formatting
     * before use.
     */
    public static String comment_comment = URL_COMMENT + "open_api/comment/comment";
    /**
     * Also a plain address on the comment service, with the same base and open_api/comment prefix
     * as the others.
     */
    public static String comment_topiclike = URL_COMMENT + "open_api/comment/topiclike";
    //打赏金额面额
    public static String classing_reward_money =  URL + "index.php?m=api&c=index&a=rewardDenominations";

}
