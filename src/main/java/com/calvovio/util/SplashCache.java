/*
 * Keeps splash-screen images in the splash storage directory, with each file's metadata held in
 * its name: "splash", a yyyy-MM-dd date, an index, a name and ".jpg". findValidSplash returns the
 * first file whose date and index DateUtils.isWithinDays accepts. fetchRemoteSplash requests the
 * remote list through MainActivity's request manager, and syncSplashCache compares local files
 * with remote entries, then deletes, downloads and renames files. Listing the directory also
 * deletes entries whose names do not fit the pattern.
 */
package com.calvovio.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.SplashInfo;
import com.hike.libary.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashCache {

	private static SplashCache instance = null;

	/**
	 * The second null check inside the lock means two threads that both pass the first check still
	 * build only one instance.
	 */
	public static SplashCache getInstance() {
		if (instance == null) {
			synchronized (SplashCache.class) {
				if (instance == null) {
					instance = new SplashCache();
				}
			}
		}
		return instance;
	}

	private SplashCache() {

	}

	/**
	 * 整理启动画面
	 * 
	 * @param splashDir
	 * @return
	 */
	public List<String> listSplashFiles(File splashDir) {
		List<String> splashs = null;
		// A null, missing or non-directory path yields null rather than an empty list, and callers
		// stop on null.
		if (splashDir == null || !splashDir.exists() || !splashDir.isDirectory()) {
			return splashs;
		} else {
			splashs = new ArrayList<String>();
		}

		File[] listFiles = splashDir.listFiles();
		for (File file : listFiles) {
			String name = file.getName();
			boolean isSplashFile = isSplashFileName(name);
			if (isSplashFile) {
				splashs.add(name);
				continue;
			}
			// Anything whose name fails isSplashFileName is deleted, so listing also removes stray
			// files from the directory.
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return splashs;
	}

	/**
	 * 验证是否为合法的命名格式
	 * 
	 * @param fileName
	 * @return
	 */
	public boolean isSplashFileName(String fileName) {
		boolean valid = false;
		// Accepts "splash" followed by four, two and two digits joined by hyphens, then a hyphen,
		// one to three digits, a hyphen, any text and "jpg". A four-digit index is rejected.
		String regex = "^splash\\d{4}-\\d{2}-\\d{2}-\\d{1,3}-(.*).jpg$";
		if (Pattern.matches(regex, fileName)) {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 根据文件名解析日期
	 * @param fileName
	 * @return
	 */
	public String extractDate(String fileName) {
		String date = null;
		Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
		Matcher matcher = pattern.matcher(fileName);
		// Only the first date-shaped match is taken, and a name with none gives null.
		while (matcher.find()) {
			date = matcher.group();
			break;
		}
		return date;
	}
	
	/**
	 * 解析更新标识
	 * @param fileName
	 * @return
	 */
	public String extractName(String fileName){
		String hash = "";
		try {
            // Takes everything after the last hyphen and drops the jpg suffix, so a name part that
            // contains a hyphen returns only its last piece; "...-7-a-b.jpg" gives "b".
            hash = fileName.substring(fileName.lastIndexOf("-") + 1)
            		.replaceAll(".jpg", "");
        } catch (Exception e) {
        }
		return hash;
	}
	
	/**
	 * 解析有效期
	 * @param fileName
	 * @return
	 */
	public Integer extractIndex(String fileName) {
		Integer index = 0;
		// Splitting on hyphens puts the index at position 3 (prefix with year, month, day, index,
		// rest). A missing or non-numeric part leaves 0.
		String[] split = fileName.split("-");
		try {
            index = Integer.parseInt(split[3]);
        } catch (Exception e) {
        }
		return index;
	}
	
	/**
	 * 自动生成文件名
	 * @return
	 */
	public String buildSplashName(){
		StringBuilder s = new StringBuilder();
		// Only the prefix and today's date are built; no index, name or extension is added.
		s.append("splash");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		s.append(df.format(new Date()));
		return s.toString();
	}
	
	/**
	 * 查找启动画面文件
	 * @param ctx
	 * @return
	 */
	public String findValidSplash(Context ctx){
		String splash = null;
		DateUtils dt = DateUtils.getInstance();
		File splashDir = StorageDirs.getSplashDir();
		if(splashDir == null){
			return splash;
		}
		List<String> splashs = listSplashFiles(splashDir);
		if(splashs == null){
			return splash;
		}
		String validSplash = null;
		for (int i = 0; i < splashs.size(); i++) {
			String temp = splashs.get(i);
			Integer index = extractIndex(temp);
			String exDate = extractDate(temp);
			// Files are checked in listFiles order, which is not guaranteed, and the first
			// accepted one wins.
			boolean withinDays = dt.isWithinDays(exDate,index);
			if (withinDays) {
				validSplash = temp;
				break;
			}
		}
		if(validSplash != null){
			try {
				File file = new File(splashDir + File.separator + validSplash);//启动页路径
				// A path is returned only for a readable regular file; otherwise the result stays
				// null.
				if(file != null && file.exists() && file.isFile() && file.canRead()){
					splash = file.getAbsolutePath();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return splash;
	}
	
	public Bitmap loadDefaultSplash(Context ctx){
		return BitmapUtils.decodeResource(ctx, R.drawable.splash);
	}
	
	/**
	 * 检查远程，更新启动画面
	 * @param ctx
	 */
	public void fetchRemoteSplash(final Context ctx) {
		try {
			// ctx must be a MainActivity. Any other context fails this cast, and the exception is
			// only printed, so no request is made.
			MainActivity activity = (MainActivity) ctx;
			String splashUrl = String.format(AppConstants.ApiUrls.SPLASH_LIST, ctx.getPackageName());
			activity.getRequestManager().get(activity , splashUrl,
					new SplashListCallback(SplashCache.this , activity , ctx));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同步启动画面缓存
	 * @param spMap
	 */
	void syncSplashCache(Context ctx,Map<Integer, SplashInfo> spMap){
		File splashDir = StorageDirs.getSplashDir();
		List<String> splashs = listSplashFiles(splashDir);
		if (splashs == null) {
			return;
		}

		// Local entries are keyed by the name parsed from each file, so two files with the same
		// name leave only the later one in the map.
		Map<String, SplashInfo> localSplashs = new HashMap<String, SplashInfo>();
		for (String fileName : splashs) {
			SplashInfo sp = new SplashInfo();
			boolean splashFileName = isSplashFileName(fileName);
			if (splashFileName) {
				sp.setDate(extractDate(fileName));
				sp.setName(extractName(fileName));
				Integer exIndex = extractIndex(fileName);
				sp.setEndDate(DateUtils.getInstance().getEndDateString(sp.getDate(), exIndex));
				sp.setFileName(fileName);
				localSplashs.put(sp.getName(), sp);
			}
		}
		
		Map<Integer,SplashInfo> downloads = new HashMap<Integer,SplashInfo>();
		List<String> deletes = new ArrayList<String> ();
		Map<String,String> renames = new HashMap<String,String>();//fromname toname
		
		for (Map.Entry<String,SplashInfo> entry : localSplashs.entrySet()) {
			SplashInfo rs = spMap.get(entry.getKey());
			if (rs == null) {
				//更新列表中没有,执行删除
				deletes.add(entry.getValue().getFileName());
			} else {
				//名字变了，说明有更新
				if(!rs.getName().equals(entry.getValue().getName())){
					deletes.add(entry.getValue().getFileName());
					int hashCode = entry.getValue().hashCode();
					downloads.put(hashCode , rs);
					spMap.remove(entry.getKey());
				}else{
					//名字没变,日期变了，说明同时更新了有效期
					if(!rs.getDate().equals(entry.getValue().getDate())){
						renames.put(entry.getValue().getFileName(), rs.getFileName());
					}
					//有效期变了，说明同时更新了时效
					if(!rs.getEndDate().equals(entry.getValue().getEndDate())){
						renames.put(entry.getValue().getFileName(), rs.getFileName());
					}
					spMap.remove(entry.getKey());
					continue;
				}
			}
		}
		//移除完毕,剩下的是需要下载的
		for (Map.Entry<Integer,SplashInfo> entry : spMap.entrySet()) {
			// Whatever is left in spMap is queued for download. The removals above change the
			// caller's map in place.
			downloads.put(entry.getKey() , entry.getValue());
		}
		//执行删除
		deleteFiles(splashDir,deletes);
		//执行下载
		if(NetworkUtil.isNetworkAvailable(ctx)){
			downloadFiles(splashDir,downloads);
		}
		//执行重命名
		renameFiles(splashDir,renames);
	}
	
	/**
	 * 删除文件
	 * @param root
	 * @param list
	 */
	private void deleteFiles(File root,List<String> list){
		if(root == null){
			return;
		}
		for (String path : list) {
			File file = new File(root.getAbsolutePath() + File.separator + path);
			// Paths that resolve outside the splash directory, such as a name containing "../",
			// are skipped.
			if (!isInDir(root, file)) {
				continue;
			}
			if (file.exists()) {
				try {
					file.delete();//删除
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 执行重命名文件
	 * @param root
	 * @param map
	 */
	private void renameFiles(File root,Map<String,String> map){
		if(root == null){
			return;
		}
		for (Map.Entry<String, String> entry : map.entrySet()) {
			File oldFile = new File(root + File.separator + entry.getKey());
			File newFile = new File(root + File.separator + entry.getValue());
			if (!isInDir(root, oldFile) || !isInDir(root, newFile)) {
				continue;
			}
			// The boolean result of renameTo is not checked, so a failed rename leaves the old
			// name in place.
			oldFile.renameTo(newFile);
		}
	}

	/**
	 * 判断文件是否位于指定目录之内
	 * @param dir
	 * @param file
	 * @return
	 */
	private boolean isInDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Appending the separator stops a sibling such as "splash2" from passing as inside
			// "splash", and it also rejects the directory itself.
			return path.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 下载指定文件
	 * @param splashDir
	 * @param map
	 */
	private void downloadFiles(File splashDir, Map<Integer, SplashInfo> map){
		if(splashDir == null){
			return;
		}
		for (Map.Entry<Integer, SplashInfo> entry : map.entrySet()) {
			String filePath = splashDir.getAbsolutePath() + File.separator 
					+ entry.getValue().getFileName();
			String url = entry.getValue().getImageUrl();
			try {
				File newFile = new File(filePath);
				if (!isInDir(splashDir, newFile)) {
					continue;
				}
				// An existing file with the same name is replaced by an empty one before writing.
				if (newFile.exists()) {
					newFile.delete();
					newFile.createNewFile();
				}
				FileOutputStream out = new FileOutputStream(filePath);
				InputStream in = null;
				try {
					URL imageUrl = new URL(url);
					in = imageUrl.openStream();
					byte[] b = new byte[4096];
					while (true) {
						int c = in.read(b);
						if (c == -1) {
							break;
						}
						out.write(b, 0, c); //将图片存储成文件
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed fetch deletes the partly written file.
					newFile.delete();
				}
				out.flush();
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
