/*
 * Mutable wrapper holding one offline-push payload under the entity key.
 */
package com.garrovia.chat.common.net.entity

/**
 * Wrapper written as the offline-push ext of a message: {"entity": {...}}.
 */
class OfflineMessageContainerBeanJava {
    var entity: OfflineMessageBean? = null
}
