package com.garrovia.chat.common.net.entity

/** A VIP privilege shown on the VIP page (/vip). */
class PrivilegeBean
