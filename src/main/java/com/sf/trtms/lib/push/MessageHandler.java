/*
 * Runs a chain of interceptors over a pushed message in the order they were added to the Builder,
 * and stops at the first one whose processMessage returns true. process builds the handler from
 * the builder's own list and runs it at once. With no interceptors nothing happens.
 */
package com.sf.trtms.lib.push;

import com.sf.trtms.lib.push.interceptor.AbsInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的处理器，有多个不同的interceptor来处理
 * <p>
 * 实现的时候，通过责任链的模式实现
 */
public class MessageHandler {

    /**
     * 多个业务在消息推送到达的时候，对推送消息的处理
     */
    private List<AbsInterceptor> interceptors;

    public MessageHandler(Builder builder){
        this.interceptors = builder.interceptors;
    }

    /**
     * 启动解析器，某个interceptor返回true时停止
     */
    public void doProcessMessage(){
        for(AbsInterceptor interceptor : interceptors){
            if (interceptor.processMessage()){
                break;
            }
        }
    }

    public static class Builder{
        private List<AbsInterceptor> interceptors;

        public Builder(){
            interceptors = new ArrayList<>();
        }

        public Builder addInterceptor(AbsInterceptor absInterceptor){
            this.interceptors.add(absInterceptor);
            return this;
        }

        public void process(){
            MessageHandler handler = new MessageHandler(this);
            handler.doProcessMessage();
        }
    }
}
