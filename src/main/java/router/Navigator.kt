package router

/** 与 ArouterNavigator 是同一个跳转入口 */
typealias Navigator = ArouterNavigator
