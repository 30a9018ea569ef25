package com.weixin.tool.util;

/**
 * Settings of the next scan that the app starts in WeChat.
 */
public class Constant {
    // 51 checks the friends list, 50 the zombie fans of the first pass, 23 clears messages.
    public static int flagstart;
    // How many friends to skip before the scan starts.
    public static int powder;
}
