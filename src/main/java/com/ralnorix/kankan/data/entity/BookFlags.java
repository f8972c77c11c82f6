package com.ralnorix.kankan.data.entity;

public final class BookFlags {
    public static final int FLAG_VISIT = 1;    // 1<<0 (0b0000-0001) 观看过
    public static final int FLAG_READ = 1<<1;  // 2<<0 (0b0000-0010) 阅读过
    public static final int FLAG_FAVORITE = 1<<3; // 1<<3 (0b0000-1000) 已收藏
    public static final int FLAG_SEARCH = 1<<2;// 1<<2 (0b0000-0100) 搜索发现
}
