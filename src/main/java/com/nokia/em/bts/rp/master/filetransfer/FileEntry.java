package com.nokia.em.bts.rp.master.filetransfer;

/**
 * One file as the BTS describes it, and the FTP parameters
 * (address, user, password, path) to fetch it with.
 */
public class FileEntry
{
	private String description;

	private String name;

	private String type;

	private String location;

	private String value;

	private char[] content;

	/**
	 * Remote path of the file.
	 */
	private String path;

	/**
	 * Setter and getter pass the caller's array itself, so clearing that array clears this entry's
	 * password too.
	 */
	private char[] password;

	/**
	 * FTP server as "host[:port]".
	 */
	private String address;

	private String user;

	public void setDescription(
		String description)
	{
		this.description = description;
	}

	public void setName(
		String name)
	{
		this.name = name;
	}

	public void setType(
		String type)
	{
		this.type = type;
	}

	public void setLocation(
		String location)
	{
		this.location = location;
	}

	public void setValue(
		String value)
	{
		this.value = value;
	}

	public void setContent(
		char[] content)
	{
		this.content = content;
	}

	public String getPath()
	{
		return this.path;
	}

	public void setPath(
		String path)
	{
		this.path = path;
	}

	public char[] getPassword()
	{
		return this.password;
	}

	public void setPassword(
		char[] password)
	{
		this.password = password;
	}

	public String getAddress()
	{
		return this.address;
	}

	public void setAddress(
		String address)
	{
		this.address = address;
	}

	public String getUser()
	{
		return this.user;
	}

	public void setUser(
		String user)
	{
		this.user = user;
	}
}
