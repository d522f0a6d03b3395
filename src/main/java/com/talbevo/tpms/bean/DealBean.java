/*
 * Holds one parsed sensor packet as independent getter/setter pairs with no logic. The numeric
 * voltage and pressure and the raw state and temperature bytes sit beside three display strings,
 * and nothing here keeps the two sets in step, so code filling one bean must set both.
 */
package com.talbevo.tpms.bean;

/**
 * 一包胎压数据解析后的结果：原始值用于报警判断，dis*为界面显示的字符串
 */
public class DealBean {
    private float volVal;
    private float psiVal;
    /**
     * Kept as the undecoded byte; decoding is left to whoever reads it.
     */
    private byte stateByte;
    private byte tempByte;
    private String disP;
    private String disT;
    private String disV;

    public float getVolVal() {
        return volVal;
    }

    public void setVolVal(float volVal) {
        this.volVal = volVal;
    }

    public float getPsiVal() {
        return psiVal;
    }

    public void setPsiVal(float psiVal) {
        this.psiVal = psiVal;
    }

    public byte getStateByte() {
        return stateByte;
    }

    public void setStateByte(byte stateByte) {
        this.stateByte = stateByte;
    }

    public byte getTempByte() {
        return tempByte;
    }

    public void setTempByte(byte tempByte) {
        this.tempByte = tempByte;
    }

    public String getDisP() {
        return disP;
    }

    public void setDisP(String disP) {
        this.disP = disP;
    }

    public String getDisT() {
        return disT;
    }

    public void setDisT(String disT) {
        this.disT = disT;
    }

    public String getDisV() {
        return disV;
    }

    public void setDisV(String disV) {
        this.disV = disV;
    }
}
