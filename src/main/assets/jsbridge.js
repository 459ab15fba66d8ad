(function () {
    if (window.JsBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;

    function send(message) {
        window.JsBridgeNative.send(JSON.stringify(message));
    }

    function text(data) {
        if (data === undefined || data === null) {
            return '';
        }
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    window.JsBridge = {
        callHandler: function (handlerName, data, callback) {
            var message = {handlerName: handlerName, data: text(data)};
            if (typeof callback === 'function') {
                var callbackId = 'cb_' + (++uniqueId) + '_' + new Date().getTime();
                callbacks[callbackId] = callback;
                message.callbackId = callbackId;
            }
            send(message);
        },
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        _dispatch: function (messageText) {
            var message = JSON.parse(messageText);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (!handler) {
                return;
            }
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: text(responseData)});
                }
            });
        }
    };
    var ready = document.createEvent('Events');
    ready.initEvent('JsBridgeReady', false, false);
    document.dispatchEvent(ready);
})();
