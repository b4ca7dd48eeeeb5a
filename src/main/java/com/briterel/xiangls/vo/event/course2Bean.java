/*
 * Immutable holder of one String, set once; null is accepted.
 */
package com.briterel.xiangls.vo.event;

public class course2Bean {
    private String buy;
    public course2Bean(String buy){
        this.buy=buy;
    }
    public String getBuy(){
        return buy;
    }
}
