package net.meldelio.library.entities;

/**
 * The server's answer to an activation code: the text to show.
 */
public class SaveUDIDResult
{
	public String getResponse()
	{
		return mResponse;
	}

	public void setResponse(String response)
	{
		mResponse = response;
	}

	private String mResponse;
}
