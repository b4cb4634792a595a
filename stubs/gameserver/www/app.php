<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>Game shell</title></head>
<body>
<p>Game shell: the stand-in game page.</p>
<script>
  ExternalInterface.call("onGameStartup", "");
</script>
</body>
</html>
