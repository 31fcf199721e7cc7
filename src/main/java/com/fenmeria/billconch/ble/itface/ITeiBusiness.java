package com.fenmeria.billconch.ble.itface;

public interface ITeiBusiness extends IBusiness {

	/**
	 * 添加指纹用户
	 * @param bytes
	 */
	void addFingerUser(byte[] bytes);
	/**
	 * 取消命令
	 */
	void cancelAddFinger();
	/**
	 * 检测是否存在app
	 */
	void checkAPP();
	/**
	 * 生成临时密码
	 */
	void createPwd();
	/**
	 * 删除临时密码
	 * @param pwd
	 */
	void delTemp(int pwd);
	/**
	 * 删除所有指纹用户，但锁的名称不创建
	 */
	void deleteAllFingerUser();
	/**
	 * 删除所有的操作记录
	 */
	void deleteAllLog();
	/**
	 * 根据ID删除指定id的指纹用户
	 * @param id
	 */
	void deleteFingerUser(int id);
	/**
	 * 获取所有指纹用户的ID与用户昵称
	 */
	void getAllFingerUser();
	/**
	 * 获取设备的AID
	 */
	void getDeviceAID();
	/**
	 * 获取指纹功能相关设置
	 */
	void getFPPermission();
	/**
	 * 根据ID获取对应的指纹用户信息
	 * @param id
	 */
	void getFingerUser(int id);
	/**
	 * 获取WIfi模块连接方式（添加设备前使用）
	 */
	void getKeyToken();
	/**
	 * 获取连接密码
	 */
	void getLinkPassword();
	/**
	 * @param reg:控制号
	 *         1：注册临时密码；
	 * 		2：登录临时密码
	 */
	void getMQTTAccount(int reg);
	/**
	 * 获取MQTT访问密码
	 * @param reg:控制号
	 *        1：注册临时密码；
	 * 		2：登录临时密码
	 */
	void getMQTTPwd(int reg);
	/**
	 * 获取网络模块状态（包括WiFi及云端状态）
	 */
	void getNetworkState();
	/**
	 * 获取开锁密码
	 */
	void getOpenPwd();
	/**
	 * 获取所有临时密码
	 */
	void getTempPwd();
	/**
	 * 获取临时密码
	 * @param pwd
	 */
	void getTempPwd(int pwd);
	/**
	 * 根据ID修改对应拥有权
	 * @param isOpen 自身（0不开锁，1开锁）
	 * @param userId
	 */
	void modifyFPPermission(int isOpen,int  userId);
	/**
	 * 根据ID修改对应的指纹用户昵称
	 * @param id
	 * @param bytes
	 */
	void modifyFingerUser(int id,byte[] bytes);
	/**
	 * 修改锁名称
	 * @param bytes
	 */
	void modifyLockName(byte[] bytes);
	/**
	 * 修改管理员密码或连接密码
	 * @param bytes:sn号
	 * @param pwd_model 密码设置模块（0非管理员模块，1管理员设置）
	 */
	void modifyManagerPass(byte[] bytes, int pwd_model);
	/**
	 * 修改开锁密码
	 * @param bytes
	 */
	void modifyOpenPassword(byte[] bytes);
	/** 
	 *  修改改锁密码（0非管理员模块，1管理员,pwd_model为1时才能获取锁状态反馈）
	 * @param bytes
	 */
	void modifyOpenPwd(byte[] bytes);
	/**
	 * 修改临时密码
	 * @param pws
	 * @param pwIndex
	 */
	void modifyTempPwd(byte[] pws, byte pwIndex);
	/**
	 * 获取电量
	 */
	void readElectric();
	/**
	 * 获取设备的开锁次数
	 */
	void readLogCount();
	/**
	 * 获取开锁记录
	 * @param data
	 */
	void readOperateLog(int data);
	/**
	 * 设置wifi密码
	 * @param bytes
	 */
	void setWiFiPassword(byte[] bytes);
	/**
	 * 设置需要配对的WiFi名称
	 * @param bytes WiFi名称（仅有小写英文字母）
	 */
	void setWiFiSSID(byte[] bytes);
	/**
	 * 同步时间
	 */
	void synchronizeTime();
	void authAdminFingerprint();
	void checkDefaultLinkPwd();
	void changeOpenPwd(byte[] oldPwd, byte[] newPwd,boolean isOnline);
	void changeConnectKey(byte[] oldKey,byte[] newKey,boolean isOnline);

	void callUnLock();

	void checkManagerPass(byte[] pwd);
}
