/*
 * Immutable holder of one String, set once; null is accepted.
 */
package com.briterel.xiangls.vo.event;

public class courseBean {
    private String zuijin;
    public courseBean(String zuijin){
        this.zuijin=zuijin;
    }
    public String getZuijin(){
        return zuijin;
    }
}
