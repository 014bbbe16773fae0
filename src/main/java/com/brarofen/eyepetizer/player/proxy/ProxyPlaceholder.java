/*
 * Empty type; ProxyServer's task map uses it as its value type.
 */
package com.brarofen.eyepetizer.player.proxy;

class ProxyPlaceholder {
    ProxyPlaceholder() {
    }
}
