package com.game.usdk.listener;

/**
 * 防沉迷查询回调，由渠道保存
 */
public interface GameURealNameListener {
}
