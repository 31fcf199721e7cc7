package com.fenmeria.billconch.ble.itface;

public interface IFeBusiness extends IBusiness {

    /**
     * 根据设备端账号获取token或注册
     * @param reg 1为登录，2为注册
     * @param account 设备端账号
     * @param sex 性别,0 男1 女（reg为2时传入）
     */
    void getToken(int reg, String account, int sex);

    /**
     * 校验token
     * @param token
     */
    void checkToken(int token);

    /**
     * 开锁
     */
    void openLock();

    /**
     * 获取指纹用户
     * @param zw_id
     */
    void getFingerUser(int zw_id);

    /**
     * 添加指纹用户
     * @param user
     * @param zw_id
     */
    void addFingerUser(byte[] user, int zw_id);

    /**
     * 修改指纹用户名字
     * @param zw_id
     * @param user
     */
    void modifyFingerUserName(int zw_id, byte[] user);

    /**
     * 修改指纹用户权限
     * @param zw_id
     * @param jurisdiction
     */
    void modifyFingerUserRoll(int zw_id, int jurisdiction);

    /**
     * 删除指定指纹
     * @param zw_id
     */
    void deleteFinger(int zw_id);

    /**
     * 删除所有指纹
     */
    void deleteAllFinger();

    /**
     * 获取开锁记录
     * @param index
     */
    void getOpenLog(int index);

    /**
     * 修改锁名称
     * @param user
     */
    void modifyLockName(byte[] user);

    /**
     * 修改管理密码
     * @param pass
     */
    void modifyManagerPass(String pass);

    /**
     * 修改连接密码
     * @param pass
     */
    void modifyConnectPass(String pass);

    /**
     * 获取开锁密码
     */
    void getOpenPass();

    /**
     * 设置锁门结构
     * @param model
     */
    void setCertificate(int model);

}
