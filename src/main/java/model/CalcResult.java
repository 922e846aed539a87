package model;

/** One IP calculator result; every field is text, "" where the calculation gave nothing. */
public final class CalcResult {
    public String address;
    public String mask;
    public String cidr;
    public String network;
    public String broadcast;
    public String firstHost;
    public String lastHost;
    public String count;
}
