package com.wd.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.DeviceInfoList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLock;
import com.wd.jnibean.receivestruct.receivesecuritystruct.UserLoginInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SupportInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;
import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendsecuritystruct.UserLockCommand;
import com.wd.jnibean.sendstruct.sendsecuritystruct.UserLogin;
import com.wd.jnibean.sendstruct.sendservicestruct.DlnaSetting;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavCopyMove;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavPath;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavPropfind;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavSearch;
import com.wd.jnibean.sendstruct.sendwebdavstruct.WebdavTransfer;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Wi-Fi storage box itself (a device, which is not rebuilt here). Its disk is the
 * folder named by the setting wifidisk.box.root; each top-level folder of it is one disk. It
 * carries out the commands the box's library sends, on real files, keeps its own state (battery,
 * LED, firmware, DLNA server, guest lock, accounts), read from the wifidisk.box.* settings when it
 * starts, and serves its files over HTTP on its address (wifidisk.box.ip, 127.0.0.1).
 */
public class WifiDiskBox {
	public static final int ERR_NOT_LOGGED = 401;
	public static final int ERR_NOT_FOUND = 404;
	public static final int ERR_EXISTS = 405;
	public static final int ERR_NO_PARENT = 409;
	public static final int ERR_CANCELLED = 499;
	public static final int ERR_FAILED = 500;

	public interface Progress {
		void onProgress(int percent);
	}

	private static WifiDiskBox instance;

	private final File root;
	private final String address = System.getProperty("wifidisk.box.ip", "127.0.0.1");
	private final String name = System.getProperty("wifidisk.box.name", "Wi-FiDisk");
	private final String serial = System.getProperty("wifidisk.box.sn", "WD0001");
	private final int battery = Integer.getInteger("wifidisk.box.battery", 80);
	private final boolean charging = Boolean.getBoolean("wifidisk.box.charging");
	private final String temperature = System.getProperty("wifidisk.box.temperature", "normal");
	private final boolean internet = Boolean.parseBoolean(System.getProperty("wifidisk.box.internet", "true"));
	private String firmware = System.getProperty("wifidisk.box.firmware", "2.000.100");
	private final String newFirmware = System.getProperty("wifidisk.box.newfirmware", firmware);
	// user name to password, in the order of their user ids (1, 2, ...)
	private final Map<String, String> accounts = new LinkedHashMap<String, String>();
	private final Set<String> lockedUsers = new HashSet<String>();
	private final Set<String> removedDisks = new HashSet<String>();
	private boolean dlnaEnable = Boolean.parseBoolean(System.getProperty("wifidisk.box.dlnaenable", "true"));
	private String dlnaName = System.getProperty("wifidisk.box.dlnaname", name);
	private List<String> dlnaPaths = new ArrayList<String>();
	private final HttpServer httpServer;

	/**
	 * The box of the current settings; a new one when wifidisk.box.root names another folder.
	 */
	public static synchronized WifiDiskBox getInstance() {
		File root = new File(System.getProperty("wifidisk.box.root", "target/box-disk")).getAbsoluteFile();
		if (instance == null || !instance.root.equals(root)) {
			if (instance != null) {
				instance.httpServer.stop(0);
			}
			instance = new WifiDiskBox(root);
		}
		return instance;
	}

	private WifiDiskBox(File root) {
		this.root = root;
		File[] disks = root.listFiles(File::isDirectory);
		if (disks == null || disks.length == 0) {
			new File(root, "SDCARD").mkdirs();
		}
		for (String account : System.getProperty("wifidisk.box.accounts", "admin:admin,guest:").split(",")) {
			String[] userAndPassword = account.split(":", 2);
			accounts.put(userAndPassword[0], userAndPassword.length > 1 ? userAndPassword[1] : "");
		}
		if (Boolean.getBoolean("wifidisk.box.guestlock")) {
			lockedUsers.add("guest");
		}
		try {
			httpServer = HttpServer.create(new InetSocketAddress(address, Integer.getInteger("wifidisk.box.port", 0)), 0);
		} catch (IOException e) {
			throw new IllegalStateException("the box cannot serve its files", e);
		}
		httpServer.createContext("/", this::serveFile);
		httpServer.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "wifidisk-box-http");
			t.setDaemon(true);
			return t;
		}));
		httpServer.start();
	}

	public int getPort() {
		return httpServer.getAddress().getPort();
	}

	// the device search finds this box
	public DeviceInfoList search() {
		DeviceInfoList list = new DeviceInfoList();
		list.getmListDeviceInfo().add(new DeviceInfo(name, serial, address, getPort(), firmware));
		return list;
	}

	public TaskReceive execute(TaskSend send, Progress progress) {
		Object data = send.getSendData();
		switch (send.getTaskSendInfo().getTaskTypeID()) {
			case 100:
				return login((UserLogin) data);
			case 146:
				return TaskReceive.success(new AutoUpdate(firmware, newestFirmware()));
			case 147:
				firmware = newestFirmware();
				return TaskReceive.success(null);
			case 160:
			case 161:
				return userLock((UserLockCommand) data, send.getTaskSendInfo().getTaskTypeID() == 161);
			case 192:
				return TaskReceive.success(new BatteryInfo(String.valueOf(battery), charging,
						temperature.equals("high"), temperature.equals("low")));
			case 410:
				return TaskReceive.success(new AclDirList(roots(), roots()));
			case 518:
				return TaskReceive.success(dlnaInfo());
			case 519:
				return setDlna((DlnaSetting) data);
			case 530:
				return TaskReceive.success(new SupportInfo(true, false, false));
			case 606:
				return TaskReceive.success(diskInfo());
			case 607:
				return diskPartInfo(((GetDiskPartInfo) data).getDiskName());
			case 610:
				return removeDisk(((RemoveUsbDevice) data).getDiskName());
			case 619:
				return TaskReceive.success(new FileExists(file(((GetFileExists) data).getPath()).exists() ? 1 : 0));
			case 2101:
				return propfind((WebdavPropfind) data);
			case 2102:
				return search((WebdavSearch) data);
			case 2111:
			case 2118:
				File local = new File(((WebdavTransfer) data).getLocalPath());
				local.getParentFile().mkdirs();
				return copy(file(((WebdavTransfer) data).getDevPath()), local, send, progress);
			case 2112:
			case 2120:
				return copy(new File(((WebdavTransfer) data).getLocalPath()), file(((WebdavTransfer) data).getDevPath()), send, progress);
			case 2114:
				return delete(file(((WebdavPath) data).getPath()));
			case 2115:
				return mkcol(file(((WebdavPath) data).getPath()));
			case 2116:
			case 2117:
				return copyMove(file(((WebdavCopyMove) data).getPath()), file(((WebdavCopyMove) data).getDestPath()),
						send.getTaskSendInfo().getTaskTypeID() == 2117);
			case 2232:
				return TaskReceive.success(new LedStatus(internet ? 0 : 1));
			default:
				return TaskReceive.error(ERR_FAILED, "unknown command " + send.getTaskSendInfo().getTaskTypeID());
		}
	}

	// its own newest firmware, or a firmware file fw-...-<version> in a disk's root when newer
	private String newestFirmware() {
		String newest = newFirmware;
		for (String disk : diskNames()) {
			String[] files = new File(root, disk).list((folder, fileName) -> fileName.matches("fw-.*-[0-9]+(\\.[0-9]+)*"));
			for (String file : files == null ? new String[0] : files) {
				String version = file.substring(file.lastIndexOf('-') + 1);
				if (compareVersions(version, newest) > 0) {
					newest = version;
				}
			}
		}
		return newest;
	}

	// dotted versions, part by part: 2.000.234 is newer than 2.000.100
	private static int compareVersions(String a, String b) {
		String[] partsA = a.split("\\.");
		String[] partsB = b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int order = Integer.compare(i < partsA.length ? Integer.parseInt(partsA[i]) : 0,
					i < partsB.length ? Integer.parseInt(partsB[i]) : 0);
			if (order != 0) {
				return order;
			}
		}
		return 0;
	}

	private synchronized TaskReceive login(UserLogin login) {
		String password = accounts.get(login.getUserName());
		if (password == null || !password.equals(login.getPassword()) || lockedUsers.contains(login.getUserName())) {
			return TaskReceive.error(ERR_NOT_LOGGED, "wrong user name or password");
		}
		return TaskReceive.success(new UserLoginInfo(new ArrayList<String>(accounts.keySet()).indexOf(login.getUserName()) + 1));
	}

	private synchronized TaskReceive userLock(UserLockCommand command, boolean set) {
		if (set) {
			if (command.isLock()) {
				lockedUsers.add(command.getUserName());
			} else {
				lockedUsers.remove(command.getUserName());
			}
		}
		return TaskReceive.success(new UserLock(lockedUsers.contains(command.getUserName())));
	}

	private synchronized DlnaInfo dlnaInfo() {
		return new DlnaInfo(dlnaEnable ? 1 : 0, dlnaName, new ArrayList<String>(dlnaPaths));
	}

	private synchronized TaskReceive setDlna(DlnaSetting setting) {
		dlnaEnable = setting.isEnable();
		dlnaName = setting.getDlnaName();
		dlnaPaths = new ArrayList<String>(setting.getDlnaPathList());
		return TaskReceive.success(null);
	}

	private synchronized List<String> diskNames() {
		List<String> names = new ArrayList<String>();
		File[] disks = root.listFiles(File::isDirectory);
		if (disks != null) {
			Arrays.sort(disks);
			for (File disk : disks) {
				if (!removedDisks.contains(disk.getName())) {
					names.add(disk.getName());
				}
			}
		}
		return names;
	}

	private List<AclPathInfo> roots() {
		List<AclPathInfo> roots = new ArrayList<AclPathInfo>();
		for (String disk : diskNames()) {
			roots.add(new AclPathInfo(disk, "/" + encode(disk)));
		}
		return roots;
	}

	private DiskInfoList diskInfo() {
		DiskInfoList list = new DiskInfoList();
		for (String disk : diskNames()) {
			list.getmListDiskInfo().add(new DiskInfo(disk, disk.toUpperCase(Locale.ENGLISH), name));
		}
		return list;
	}

	// one partition per disk: the disk folder, with the sizes of the file system it lies on
	private TaskReceive diskPartInfo(String disk) {
		if (!diskNames().contains(disk)) {
			return TaskReceive.error(ERR_NOT_FOUND, "no disk " + disk);
		}
		File folder = new File(root, disk);
		long total = folder.getTotalSpace() / 1024;
		long free = folder.getUsableSpace() / 1024;
		List<DiskPartInfo> parts = new ArrayList<DiskPartInfo>();
		parts.add(new DiskPartInfo("/" + encode(disk), true, total, total - free, free));
		return TaskReceive.success(new DiskPartInfoList(disk, parts));
	}

	private synchronized TaskReceive removeDisk(String disk) {
		if (!diskNames().contains(disk)) {
			return TaskReceive.error(ERR_NOT_FOUND, "no disk " + disk);
		}
		removedDisks.add(disk);
		return TaskReceive.success(null);
	}

	// a path no file can have (Java treats a name with a NUL as invalid)
	private static final String MISSING = "\0missing";

	/**
	 * The file at a URL-encoded path of the box; a path outside the disks, or on a removed disk,
	 * is a file that does not exist.
	 */
	private File file(String encodedPath) {
		String path = decode(encodedPath);
		List<String> parts = new ArrayList<String>();
		for (String part : path.split("/")) {
			if (part.isEmpty() || part.equals(".")) {
				continue;
			}
			if (part.equals("..")) {
				return new File(root, MISSING);
			}
			parts.add(part);
		}
		if (!parts.isEmpty() && !diskNames().contains(parts.get(0))) {
			return new File(root, MISSING);
		}
		return new File(root, String.join("/", parts));
	}

	private TaskReceive propfind(WebdavPropfind propfind) {
		File folder = file(propfind.getPath());
		if (!folder.exists()) {
			return TaskReceive.error(ERR_NOT_FOUND, "no such file " + decode(propfind.getPath()));
		}
		ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
		if (propfind.getDepth() == 1 && folder.isDirectory()) {
			File[] children = folder.listFiles();
			Arrays.sort(children);
			for (File child : children) {
				if (!folder.equals(root) || diskNames().contains(child.getName())) {
					list.getListFile().add(profindFile(child));
				}
			}
		}
		return TaskReceive.success(list);
	}

	private ReceiveWebdavProfindFileList.ProfindFile profindFile(File file) {
		String path = pathOf(file);
		return new ReceiveWebdavProfindFileList.ProfindFile("http://" + address + ":" + getPort() + path, path,
				file.getName(), file.isDirectory(), file.isDirectory() ? 0 : file.length(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(file.lastModified())));
	}

	private TaskReceive search(WebdavSearch search) {
		File folder = file(search.getPath());
		if (!folder.isDirectory()) {
			return TaskReceive.error(ERR_NOT_FOUND, "no such folder " + decode(search.getPath()));
		}
		ReceiveWebdavProfindFileList list = new ReceiveWebdavProfindFileList();
		find(folder, search.getKeyword().toLowerCase(Locale.ROOT), list);
		return TaskReceive.success(list);
	}

	private void find(File folder, String keyword, ReceiveWebdavProfindFileList list) {
		File[] children = folder.listFiles();
		Arrays.sort(children);
		for (File child : children) {
			if (folder.equals(root) && !diskNames().contains(child.getName())) {
				continue;
			}
			if (child.getName().toLowerCase(Locale.ROOT).contains(keyword)) {
				list.getListFile().add(profindFile(child));
			}
			if (child.isDirectory()) {
				find(child, keyword, list);
			}
		}
	}

	// the URL-encoded path of a file of the disk, "" for the disk folder itself
	private String pathOf(File file) {
		String relative = root.toPath().relativize(file.toPath()).toString();
		StringBuilder path = new StringBuilder();
		for (String part : relative.split("/")) {
			if (!part.isEmpty()) {
				path.append('/').append(encode(part));
			}
		}
		return path.toString();
	}

	private TaskReceive copy(File from, File to, TaskSend send, Progress progress) {
		if (!from.isFile()) {
			return TaskReceive.error(ERR_NOT_FOUND, "no such file " + from.getName());
		}
		if (!to.getParentFile().isDirectory()) {
			return TaskReceive.error(ERR_NO_PARENT, "no folder for " + to.getName());
		}
		long total = Math.max(1, from.length());
		long done = 0;
		int reported = -1;
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buffer = new byte[64 * 1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				if (send.isCancelled()) {
					break;
				}
				out.write(buffer, 0, n);
				done += n;
				int percent = (int) (done * 100 / total);
				if (percent != reported) {
					reported = percent;
					progress.onProgress(percent);
				}
			}
		} catch (IOException e) {
			to.delete();
			return TaskReceive.error(ERR_FAILED, e.getMessage());
		}
		if (send.isCancelled()) {
			to.delete();
			return TaskReceive.error(ERR_CANCELLED, "cancelled");
		}
		return TaskReceive.success(null);
	}

	private TaskReceive copyMove(File from, File to, boolean move) {
		if (!from.exists() || from.equals(root)) {
			return TaskReceive.error(ERR_NOT_FOUND, "no such file " + from.getName());
		}
		if (!to.getParentFile().isDirectory() || to.getParentFile().equals(root)) {
			return TaskReceive.error(ERR_NO_PARENT, "no folder for " + to.getName());
		}
		if (to.toPath().startsWith(from.toPath())) {
			return TaskReceive.error(ERR_FAILED, "cannot put " + from.getName() + " into itself");
		}
		if (to.exists()) {
			deleteTree(to);
		}
		try {
			if (move) {
				Files.move(from.toPath(), to.toPath());
			} else {
				copyTree(from, to);
			}
		} catch (IOException e) {
			return TaskReceive.error(ERR_FAILED, e.getMessage());
		}
		return TaskReceive.success(null);
	}

	private static void copyTree(File from, File to) throws IOException {
		if (from.isDirectory()) {
			if (!to.mkdir()) {
				throw new IOException("cannot make " + to.getName());
			}
			for (File child : from.listFiles()) {
				copyTree(child, new File(to, child.getName()));
			}
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	private TaskReceive delete(File file) {
		if (!file.exists() || file.equals(root)) {
			return TaskReceive.error(ERR_NOT_FOUND, "no such file " + file.getName());
		}
		return deleteTree(file) ? TaskReceive.success(null) : TaskReceive.error(ERR_FAILED, "cannot delete " + file.getName());
	}

	private static boolean deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		return file.delete();
	}

	private TaskReceive mkcol(File folder) {
		if (folder.exists()) {
			return TaskReceive.error(ERR_EXISTS, folder.getName() + " exists");
		}
		if (!folder.getParentFile().isDirectory() || folder.getParentFile().equals(root)) {
			return TaskReceive.error(ERR_NO_PARENT, "no folder for " + folder.getName());
		}
		return folder.mkdir() ? TaskReceive.success(null) : TaskReceive.error(ERR_FAILED, "cannot make " + folder.getName());
	}

	private void serveFile(HttpExchange exchange) throws IOException {
		File file = file(exchange.getRequestURI().getRawPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (OutputStream out = exchange.getResponseBody(); InputStream in = new FileInputStream(file)) {
			in.transferTo(out);
		} catch (IOException e) {
			// the player stopped reading
		}
		exchange.close();
	}

	static String encode(String part) {
		try {
			return URLEncoder.encode(part, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String decode(String path) {
		try {
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return path;
		}
	}
}
