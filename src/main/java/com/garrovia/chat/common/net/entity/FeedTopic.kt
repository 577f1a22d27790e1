package com.garrovia.chat.common.net.entity

/** A feed topic (/feed/topics, /feed/topicInfo). */
class FeedTopic
