package com.garrovia.chat.common.net.entity

/** The certify id of a real-person or id card verification. */
class RealPeopleCertifyIdResponse
