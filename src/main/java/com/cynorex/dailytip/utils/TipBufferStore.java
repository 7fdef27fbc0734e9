/*
 * Persists tips as one JSON file per tip, named by the tip's id, in a single directory and reads
 * the whole directory back as a list. write and read are synchronized on the store instance, so
 * they serialize only among callers using the same object. read returns tips in listFiles order,
 * which is not sorted.
 */
package com.cynorex.dailytip.utils;

import com.alibaba.fastjson.JSON;

import de.greenrobot.daoexample.Tip;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TipBufferStore {

	private File path;
	
	public TipBufferStore(File path){
		this.path = path;
	}
	
	public synchronized void write(List<Tip> list){
		put(list);
	}
	
	public synchronized List<Tip> read(){
		return get();
	}
	
	private void put(List<Tip> list){
		try {
			for(Tip tip : list){
				// The file name is the id, so writing a tip with an existing id replaces its file
				// instead of adding a second one.
				File file = new File(path,tip.getId() + "");
				if(!file.exists()){
					file.createNewFile();
				}
				String tipJson = JSON.toJSONString(tip);
				FileWriter writer = new FileWriter(file);
				writer.write(tipJson);
				writer.flush();
				writer.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns an empty list when the directory is missing, since listFiles then gives null, and on
	 * an I/O error the tips parsed before it.
	 */
	private List<Tip> get(){
		
		FileReader fr = null;
		List<Tip> list = new ArrayList<Tip>();
		
		try {
			File[] listFiles = path.listFiles();
			int length = 0;
			if(listFiles != null){
				length = listFiles.length;
				for(int i = 0;i < length;i++){
					File file = listFiles[i];
					// Each reader is closed once its file is read; finally closes a reader left
					// open by an error.
					fr = new FileReader(file);
					String tipJson = "";
					
					StringBuffer sb = new StringBuffer();
					char[] buf = new char[1024];
					while (true) {
						int len = fr.read(buf);
						if (len == -1)
							break;
						sb.append(new String(buf, 0, len));
					}
					fr.close();
					fr = null;
					tipJson = sb.toString();
					// Every file in the directory is read as one Tip's JSON.
					Tip tip = JSON.parseObject(tipJson,Tip.class);
					list.add(tip);
				}
			}
			
			
			return list;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fr != null){
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
}
