/*
 * Immutable holder of one int id, fixed at construction.
 */
package com.briterel.xiangls.vo.event;

public class bankuai {
    private int id;
    public bankuai(int id){
        this.id=id;
    }
    public int getId(){
        return id;
    }
}
