package com.garrovia.chat.common.net.entity

/** Reward of a successful sign-in (/v2/checkin/exec). */
class SignSuccess
